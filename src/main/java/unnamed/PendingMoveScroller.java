package unnamed;

/** Carries D-pad moves that arrived before the grid could lay out their targets. */
public final class PendingMoveScroller extends AutoScroller {
    public final GridManager manager;
    public final boolean staggeredGrid;
    public int pendingMoves;

    public PendingMoveScroller(GridManager manager, int moves, boolean staggeredGrid) {
        this.manager = manager;
        this.pendingMoves = moves;
        this.staggeredGrid = staggeredGrid;
    }

    @Override
    public void stop() {
        super.stop();
        if (manager.pendingMoveScroller == this) manager.pendingMoveScroller = null;
    }
}
