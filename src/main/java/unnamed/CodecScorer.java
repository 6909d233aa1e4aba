package unnamed;

/** Ranks a decoder (CodecInfo) for a format: higher is preferred, negative excludes it. */
public interface CodecScorer {
    int classifyCodec(Object codecInfo);
}
