package unnamed;

/** Process-wide playback flag: true while some preview or pane is playing. */
public final class DataModel {
    public static volatile boolean playing;

    public static void setPlaying(boolean value) {
        playing = value;
    }
}
