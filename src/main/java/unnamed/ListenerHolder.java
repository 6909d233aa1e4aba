package unnamed;

/** Holds one listener (or, for ContentHelper's kind 11, its array of schema sources). */
public final class ListenerHolder {
    public final int kind;
    public final Object listener;

    public ListenerHolder(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }
}
