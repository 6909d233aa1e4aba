package unnamed;

public class MediaChunk {
}
