package unnamed;

/** The registry of actions, by kind. */
public final class ActionRegistry {
    public final int kind;

    public ActionRegistry(int kind) {
        this.kind = kind;
    }
}
