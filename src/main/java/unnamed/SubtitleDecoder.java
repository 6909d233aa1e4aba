package unnamed;

/** Parses subtitle samples into cues (media3 SubtitleParser). */
public interface SubtitleDecoder {
    void reset();

    CancelableCallback createDecoderInput(byte[] data, int offset, int length);

    void parseSubtitleFrames(byte[] data, int offset, int length, TimeValue outputOptions, SubtitleConsumer output);
}
