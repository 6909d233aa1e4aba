package unnamed;

public class VideoDecoder {
}
