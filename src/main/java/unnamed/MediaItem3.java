package unnamed;

public class MediaItem3 {
}
