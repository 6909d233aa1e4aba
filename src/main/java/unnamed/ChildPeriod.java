package unnamed;

/** A child period of a merged period; its track groups are known once it is prepared. */
public class ChildPeriod {
    public boolean prepared;
    public SampleTable trackGroups;

    public final void assertPrepared() {
        Checks.checkState(prepared);
    }
}
