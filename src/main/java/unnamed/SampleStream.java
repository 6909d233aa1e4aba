package unnamed;

/** A stream of one track's samples (media3 SampleStream). readData returns -5 format, -4 buffer, -3 nothing. */
public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    int readData(ConversionInfo formatHolder, DecoderInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
