/*
 * Wraps a SampleStream and shifts its timeline by offsetUs: read timestamps gain the offset, skip
 * targets lose it, and the other calls pass straight through.
 */
package unnamed;

public final class OffsetSampleStream implements SampleStream {
  public final SampleStream delegate;
  public final long offsetUs;

  public OffsetSampleStream(SampleStream stream, long offsetUs) {
    this.delegate = stream;
    this.offsetUs = offsetUs;
  }

  @Override
  public final boolean isReady() {
    return this.delegate.isReady();
  }

  @Override
  public final void maybeThrowError() {
    this.delegate.maybeThrowError();
  }

  @Override
  public final int readData(ConversionInfo formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int readData = this.delegate.readData(formatHolder, buffer, readFlags);
    if (readData == -4) {
      // Only a result of -4 changes buffer.timeUs; with an offset of 1000000, a time of 500
      // becomes 1000500.
      buffer.timeUs += this.offsetUs;
    }
    return readData;
  }

  @Override
  public final int skipData(long positionUs) {
    // Reverses the shift, so a target of 1000500 reaches the delegate as 500.
    long removedBias = positionUs - this.offsetUs;
    return this.delegate.skipData(removedBias);
  }
}
