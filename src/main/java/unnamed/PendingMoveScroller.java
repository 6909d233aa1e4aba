package unnamed;

public class PendingMoveScroller {
}
