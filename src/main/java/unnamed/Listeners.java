package unnamed;

/** A future's stack of listeners; EMPTY is none yet, TOMBSTONE marks listeners already run. */
public final class Listeners {
    public static final Listeners EMPTY = new Listeners();
    public static final Listeners TOMBSTONE = new Listeners();
}
