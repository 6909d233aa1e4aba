package unnamed;

public class MediaChunkIterator {
}
