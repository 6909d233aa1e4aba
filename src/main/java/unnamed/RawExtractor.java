package unnamed;

import java.util.List;

/** Extractor that passes the whole input through to a single track as one sample. */
public final class RawExtractor implements ContainerExtractor {

  public int bytesRead;
  public int state;
  public ExtractorSink output;
  public TrackOutput trackOutput;
  public final int magic;
  public final int headerSize;
  public final String mimeType;

  public RawExtractor(String mimeType, int magic, int headerSize) {
    this.magic = magic;
    this.headerSize = headerSize;
    this.mimeType = mimeType;
  }

  @Override
  public final int read(ByteInput input, SeekTarget seekPosition) {
    switch (state) {
      case 1:
        {
          // We emit all input in one go but may read several parts to avoid allocating a large
          // temporary buffer, so keep a running count of the bytes appended so far.
          int bytesAppended =
              trackOutput.sampleData(input, /* length= */ 1024, /* allowEndOfInput= */ true);
          // -1 marks the end of the input.
          if (bytesAppended == -1) {
            state = 2;
            trackOutput.sampleMetadata(0L, 1, bytesRead, 0, null);
            bytesRead = 0;
          } else {
            bytesRead += bytesAppended;
          }
          return 0;
        }
      case 2:
        return -1;
      default:
        StringParser.fail();
        return 0;
    }
  }

  @Override
  public final void init(ExtractorSink output) {
    this.output = output;
    TrackOutput track = trackOutput = output.track(1024, 4);
    FormatBuilder formatBuilder = new FormatBuilder();
    String mimeType = this.mimeType;
    formatBuilder.containerMimeType = MimeTypes.getMimeType(mimeType);
    formatBuilder.sampleMimeType = MimeTypes.getMimeType(mimeType);
    FipsChecker.attachFormat(formatBuilder, track);
    this.output.endTracks();
    this.output.setSeekMap(new UnseekableSeekMap());
    state = 1;
  }

  @Override
  public final boolean sniff(ByteInput input) {
    int headerSize = this.headerSize;
    int magic = this.magic;
    Assertions.checkArgument(magic != -1 && headerSize != -1);
    ParsableByteArray sample = new ParsableByteArray(headerSize);
    byte[] data = sample.data;
    ((BufferedByteInput) input).peekFully(data, 0, headerSize, false);
    return sample.readUnsignedShort() == magic;
  }

  @Override
  public final void seek(long position, long timeUs) {
    if (position == 0L || this.state == 1) {
      this.state = 1;
      bytesRead = 0;
    }
  }

  @Override
  public final void release() {
    // Do nothing.
  }

  @Override
  public final List getTracks() {
    ListBackedSequence emptyIterator = ByteStrings.EMPTY_SEQUENCE;
    return ClockSource.EMPTY;
  }

  @Override
  public final ContainerExtractor duplicate() { return this; }
}
