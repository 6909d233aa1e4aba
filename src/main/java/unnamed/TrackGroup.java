package unnamed;

/** Tracks of one type that present the same content (media3 TrackGroup). */
public final class TrackGroup {
    public final String id;
    public final int type;
    public final Format[] formats;

    public TrackGroup(String id, int type, Format... formats) {
        this.id = id;
        this.type = type;
        this.formats = formats;
    }

    public final Format getFormat(int index) {
        return formats[index];
    }
}
