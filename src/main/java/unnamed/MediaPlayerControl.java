package unnamed;

public class MediaPlayerControl {
}
