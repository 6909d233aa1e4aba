package unnamed;

/** One playback session as the analytics see it, with the controller collecting for it. */
public final class PlaybackSession {
    public final String id;
    public final PlaybackController controller;

    public PlaybackSession(String id, PlaybackController controller) {
        this.id = id;
        this.controller = controller;
    }
}
