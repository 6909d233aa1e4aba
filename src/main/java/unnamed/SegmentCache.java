package unnamed;

/** Reloads a tracked playlist when one of its loads completes (DispatchTask case 21). */
public final class SegmentCache {
    public final ContentHelper helper;

    public SegmentCache(ContentHelper helper) {
        this.helper = helper;
    }
}
