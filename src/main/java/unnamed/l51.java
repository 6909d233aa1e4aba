package unnamed;

/** A period of a timeline under its short names: a id, b uid, c window index, d duration (us), e position in its window (us). */
public final class l51 {
    public Object a;
    public Object b;
    public int c;
    public long d = -9223372036854775807L;
    public long e;
    public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
    public boolean isPlaceholder;

    public l51 h(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, AdPlaybackState adPlaybackState,
                 boolean isPlaceholder) {
        this.a = id;
        this.b = uid;
        this.c = windowIndex;
        this.d = durationUs;
        this.e = positionInWindowUs;
        this.adPlaybackState = adPlaybackState;
        this.isPlaceholder = isPlaceholder;
        return this;
    }
}
