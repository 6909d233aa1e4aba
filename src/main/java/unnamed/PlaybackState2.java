package unnamed;

public class PlaybackState2 {
}
