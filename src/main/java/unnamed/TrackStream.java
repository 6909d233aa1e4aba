package unnamed;

/** A stream of one track's samples read by a renderer (media3 SampleStream, as the progressive period names it). */
public interface TrackStream {
    int readSample(ConversionInfo formatHolder, DecoderInputBuffer buffer, int readFlags);

    boolean isReady();

    void throwIfFailed();

    int skipSamples(long positionUs);
}
