/*
 * Contract for queueing samples by index and time, reading one at a position, and skipping ahead.
 */
package unnamed;

public interface SampleReader {
    void queueSample(int index, long timeUs);

    boolean readSample(SampleInput input, long positionUs) throws IoFailure, ErrorWrapper, ReadFailure, RenderFailure, OutputFailure, RendererException;

    void skipTo(long positionUs);
}
