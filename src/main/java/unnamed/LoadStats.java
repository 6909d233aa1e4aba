package unnamed;

/** How many locations (loads) and groups (windows) there are, and how many of each are failing. */
public final class LoadStats {
    public final int loadCount;
    public final int failCount;
    public final int windowLoads;
    public final int windowFails;

    public LoadStats(int loadCount, int failCount, int windowLoads, int windowFails) {
        this.loadCount = loadCount;
        this.failCount = failCount;
        this.windowLoads = windowLoads;
        this.windowFails = windowFails;
    }
}
