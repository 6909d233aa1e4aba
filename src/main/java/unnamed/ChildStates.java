package unnamed;

/** Where a grid keeps its children's saved states; none unless a cache is set. */
public final class ChildStates {
    public StateCache cache;
}
