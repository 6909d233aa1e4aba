package unnamed;

public class VideoTrack {
}
