package unnamed;

/** A key manager's engine and the key template its keys are made from. */
public abstract class EngineBase {
    public final int kind;

    public EngineBase(int kind) {
        this.kind = kind;
    }

    public abstract EngineApi getEngine();

    public abstract KeyTemplate getCallback();
}
