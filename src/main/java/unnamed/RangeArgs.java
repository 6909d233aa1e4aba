package unnamed;

/** The range an event covers: from and to positions. */
public final class RangeArgs {
    public final int from;
    public final int to;

    public RangeArgs(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
