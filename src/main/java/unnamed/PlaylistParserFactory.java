package unnamed;

/** Makes the parser of HLS playlists; the kind selects it (21: the default parser). */
public final class PlaylistParserFactory {
    public final int kind;

    public PlaylistParserFactory(int kind) {
        this.kind = kind;
    }
}
