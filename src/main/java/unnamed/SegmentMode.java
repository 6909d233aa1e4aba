package unnamed;

public class SegmentMode {
}
