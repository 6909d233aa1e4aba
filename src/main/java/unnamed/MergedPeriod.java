package unnamed;

/**
 * A period made of several child periods. It is prepared once all children are (ContentHelper
 * counts them down); its track groups are the children's in order.
 */
public abstract class MergedPeriod implements MediaPeriod {
    public ChildPeriod[] children;
    public int pendingChildren;
    public SampleTable trackGroups;
    public MediaPeriodCallback callback;
}
