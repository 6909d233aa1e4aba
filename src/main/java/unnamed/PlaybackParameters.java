package unnamed;

public class PlaybackParameters {
}
