package unnamed;

/**
 * A playable copy offered by streams.php: trackType = tier, height = quality (-1 unknown),
 * enabled = cached (plays directly), source, url, and whether the copy needs a detail lookup.
 */
public class VideoTrack {
    public final int trackType;
    public final String source;
    public final int height;
    public final boolean enabled;
    public final String url;
    public final boolean needsDetail;

    public VideoTrack(int trackType, String source, int height, boolean enabled, String url, boolean needsDetail) {
        this.trackType = trackType;
        this.source = source;
        this.height = height;
        this.enabled = enabled;
        this.url = url;
        this.needsDetail = needsDetail;
    }

    public boolean isPlayable() {
        return url != null && !url.isEmpty() && !needsDetail;
    }
}
