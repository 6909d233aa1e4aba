package unnamed;

public interface SegmentIndex {
}
