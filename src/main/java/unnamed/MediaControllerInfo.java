package unnamed;

public class MediaControllerInfo {
}
