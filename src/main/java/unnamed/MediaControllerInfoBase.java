package unnamed;

public class MediaControllerInfoBase {
}
