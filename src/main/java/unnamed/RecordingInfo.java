package unnamed;

/** The device's storage tier for the rewind buffer: priority 1 normal, 2 low, 3 critical. */
public final class RecordingInfo {
    public final int priority;
    public final long freeBytes;
    public final long totalBytes;

    public RecordingInfo(int priority, long freeBytes, long totalBytes) {
        this.priority = priority;
        this.freeBytes = freeBytes;
        this.totalBytes = totalBytes;
    }

    public String toText() {
        return "free=" + (freeBytes >> 20) + "MB total=" + (totalBytes >> 20) + "MB";
    }
}
