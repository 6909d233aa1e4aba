package unnamed;

public class MediaSourceResult {
}
