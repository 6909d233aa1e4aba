package unnamed;

/** How often a failed load is retried (-1: the default count for the data type). */
public final class LoadPolicyFactory {
    public final int minimumLoadableRetryCount;

    public LoadPolicyFactory(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }
}
