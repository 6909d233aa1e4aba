package unnamed;

/** The session listener (kind 9) a cast-analytics MultiModeHandler installs on itself. */
public final class SessionSupplier {
    public final int kind;
    public final MultiModeHandler handler;

    public SessionSupplier(int kind, MultiModeHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }
}
