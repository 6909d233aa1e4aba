package unnamed;

public final class TrackInfo {
    public final PlaybackSource track;
    public final String label;
    public final int position;

    public TrackInfo(PlaybackSource track, String label, int position) {
        this.track = track;
        this.label = label;
        this.position = position;
    }
}
