package unnamed;

/** The executor task listeners use unless given another. */
public final class DefaultExecutors {
    public static final TaskExecutor DEFAULT = new TaskExecutor();

    private DefaultExecutors() {}
}
