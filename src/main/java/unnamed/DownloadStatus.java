package unnamed;

/** The download status reply: valid = the file is ready, timestamp = its size in bytes, label = its URL. */
public class DownloadStatus {
    public final boolean valid;
    public final long timestamp;
    public final String label;

    public DownloadStatus(boolean valid, long timestamp, String label) {
        this.valid = valid;
        this.timestamp = timestamp;
        this.label = label;
    }
}
