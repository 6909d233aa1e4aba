package unnamed;

/** Positions a list means to prepare ahead of scrolling: pairs of position and distance. */
public final class SavedPositions {
    public int[] positions;
    public int count;
}
