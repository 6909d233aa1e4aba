package unnamed;

public class SegmentCache {
}
