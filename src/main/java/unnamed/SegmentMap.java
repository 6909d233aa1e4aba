package unnamed;

public class SegmentMap {
}
