package unnamed;

public interface CodecScorer {
}
