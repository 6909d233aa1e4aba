package unnamed;

/**
 * A Vault copy chosen for playback: its URL and height, as measured by the service
 * (heightSource "measured") or as the source reports it.
 */
public final class PlayableCopy {
    public final String url;
    public final String heightSource;
    public final int measuredHeight;
    public final int reportedHeight;

    public PlayableCopy(String url, String heightSource, int measuredHeight, int reportedHeight) {
        this.url = url;
        this.heightSource = heightSource;
        this.measuredHeight = measuredHeight;
        this.reportedHeight = reportedHeight;
    }

    public boolean isPlayable() {
        return url != null && !url.isEmpty();
    }
}
