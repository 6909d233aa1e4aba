/*
 * Pairs one engine with one callback template and returns each unchanged from the EngineBase
 * accessors; both fields are fixed at construction.
 */
package unnamed;

public final class EngineBinding extends EngineBase {
    public final EngineImpl engine;
    public final KeyTemplate callback;

    @Override
    public final EngineApi getEngine() {
        return engine;
    }

    @Override
    public final KeyTemplate getCallback() {
        return callback;
    }

    public EngineBinding(EngineImpl engine, KeyTemplate callback) {
        super(10);
        this.engine = engine;
        this.callback = callback;
    }
}
