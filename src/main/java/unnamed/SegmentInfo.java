package unnamed;

public class SegmentInfo {
}
