package unnamed;

public class PlaybackReceiver {
}
