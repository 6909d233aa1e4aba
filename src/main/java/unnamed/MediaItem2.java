package unnamed;

public class MediaItem2 {
}
