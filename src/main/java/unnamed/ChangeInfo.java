package unnamed;

/** A changed item: the holder leaving, the one arriving, and where the old view moves. */
public final class ChangeInfo {
    public BaseViewHolder oldHolder;
    public BaseViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
