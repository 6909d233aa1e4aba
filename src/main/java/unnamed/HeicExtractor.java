/*
 * Parses an image container by walking its top-level boxes as a state machine. State 0 reads a box
 * header, 1 skips a box, 2 hands the matched box to a nested BoxExtractor, 3 forwards reads to it,
 * and 4 reports end of input. Only one box type, matched by a fixed constant, is treated as the
 * image. Its payload start, boxStart, is the base for the OffsetAdapter wrappers the nested
 * extractor reads and writes through. seek(0) rewinds to header parsing.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class HeicExtractor implements ContainerExtractor {
    /**
     * Holds up to 16 header bytes: 8 for the size and type, plus 8 more for an extended 64-bit
     * size.
     */
    public final ParsableByteArray scratch;
    public ByteInput input;
    public ExtractorSink output;
    public OffsetAdapter chunkReader;
    public BoxExtractor subExtractor;
    /**
     * Counts the header bytes consumed for the current box, 8 or 16; zero means the next header
     * has not been read yet.
     */
    public int headerSize;
    public int state;
    public int boxType;
    /**
     * Holds the input position just after the matched box's header. It is -1 until such a box is
     * found and is reset to -1 by seek(0).
     */
    public long boxSize;
    public long boxStart;

    public HeicExtractor() {
        this.scratch = new ParsableByteArray(16);
        this.boxStart = -1L;
        this.state = 0;
    }

    @Override
    public final void release() {
        BoxExtractor extractor = this.subExtractor;
        if (extractor != null) {
            Objects.requireNonNull(extractor);
            this.subExtractor = null;
        }
    }

    @Override
    public final boolean sniff(ByteInput input) {
        return WidgetFactory.matchesHeader((BufferedByteInput) input, true);
    }

    @Override
    public final ContainerExtractor duplicate() {
        // Returns this same object, so the two share all parsing state.
        return this;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position 0 starts over: the header state is cleared and the nested extractor is dropped,
        // so state 2 creates a new one.
        if (position == 0) {
            this.state = 0;
            this.headerSize = 0;
            this.boxStart = -1L;
            if (this.subExtractor != null) {
                this.subExtractor = null;
                return;
            }
            return;
        }
        // Other positions take effect only while the nested extractor is active, and it seeks
        // itself; in any other state the call does nothing.
        if (this.state == 3) {
            BoxExtractor extractor = this.subExtractor;
            Objects.requireNonNull(extractor);
            extractor.seek(position, timeUs);
        }
    }

    @Override
    public final List getTracks() {
        ListBackedSequence cursor = ByteStrings.EMPTY_SEQUENCE;
        return ClockSource.EMPTY;
    }

    @Override
    public final void init(ExtractorSink output) {
        this.output = output;
    }

    @Override
    public final int read(ByteInput input, SeekTarget target) throws ParserException {
        while (true) {
            switch (state) {
                case 0:
                    // headerSize is zero only when no header bytes of this box have been read, so
                    // a resumed read does not read them again.
                    if (headerSize == 0) {
                        // Running out of input at a box boundary ends the file: tracks are closed,
                        // a seek map with a fixed duration is set, and state 4 returns -1 from
                        // then on.
                        if (!input.readBytes(this.scratch.data, 0, 8, true)) {
                            Objects.requireNonNull(this.output);
                            output.endTracks();
                            output.setSeekMap(new DurationSeekMap(-9223372036854775807L));
                            state = 4;
                            return -1;
                        }
                        headerSize = 8;
                        this.scratch.setPosition(0);
                        // Each box header holds a 32-bit unsigned size followed by a 32-bit type.
                        boxSize = this.scratch.readUnsignedInt();
                        boxType = this.scratch.readInt();
                    }

                    // A size of 1 means the real size is a 64-bit value in the next 8 bytes. The
                    // scratch position is already 8 after the two reads above, so the long is read
                    // from offsets 8 to 15.
                    if (boxSize == 1) {
                        input.readFully(this.scratch.data, 8, 8);
                        headerSize += 8;
                        boxSize = this.scratch.readUnsignedLongToLong();
                    }

                    // For the matching box, offset is the start of the box including its header,
                    // and the payload length is boxSize minus headerSize. For example, an 8-byte
                    // header ending at position 40 with size 1000 gives offset 32 and length 992.
                    if (boxType == 1836086884) {
                        boxStart = input.getPosition();
                        long offset = boxStart - headerSize;
                        HeicImageTrack heifImageTrack = new HeicImageTrack(0L, offset, -9223372036854775807L, boxStart, boxSize - headerSize);
                        Objects.requireNonNull(output);
                        ExtractorSink sink = output;
                        TrackOutput track = sink.track(1024, 4);
                        FormatBuilder format = new FormatBuilder();
                        format.containerMimeType = MimeTypes.n("image/heic");
                        format.metadata = new CommentMetadata(new Mp4Metadata[]{heifImageTrack});
                        FipsChecker.attachFormat(format, track);
                        state = 2;
                    } else {
                        // Any other box is skipped whole in state 1.
                        state = 1;
                    }
                    break;
                case 1:
                    // Skips the remaining boxSize - headerSize bytes, cast to int, then clears
                    // headerSize so the next pass reads a fresh header.
                    input.skipBytes((int) (boxSize - headerSize));
                    headerSize = 0;
                    state = 0;
                    break;
                case 2:
                    if (subExtractor == null) {
                        // The nested extractor is created on first use and kept until seek(0) or
                        // release drops it.
                        subExtractor = new BoxExtractor(ParserOptions.DEFAULT, 8);
                    }
                    chunkReader = new OffsetAdapter(input, boxStart);
                    // If the nested extractor does not recognise the payload, the file ends with
                    // the same close-out as end of input.
                    if (subExtractor.sniff(chunkReader)) {
                        BoxExtractor extractor = subExtractor;
                        Objects.requireNonNull(output);
                        // The sink given to the nested extractor is wrapped with the same boxStart
                        // base as its input.
                        OffsetAdapter mp4Track = new OffsetAdapter(boxStart, output, 5);
                        extractor.init(mp4Track);
                        state = 3;
                    } else {
                        ExtractorSink sink = output;
                        Objects.requireNonNull(sink);
                        sink.endTracks();
                        output.setSeekMap(new DurationSeekMap(-9223372036854775807L));
                        state = 4;
                    }
                    break;
                case 3:
                    // On the first call after state 2, this.input is still null, so the wrapper is
                    // rebuilt once and the input recorded. After that it is rebuilt only when a
                    // different input object is passed.
                    if (chunkReader == null || input != this.input) {
                        this.input = input;
                        chunkReader = new OffsetAdapter(input, boxStart);
                    }
                    BoxExtractor extractor = subExtractor;
                    Objects.requireNonNull(extractor);
                    int read = extractor.read(chunkReader, target);
                    if (read == 1) {
                        // A result of 1 leaves in target a position relative to the wrapped input;
                        // adding boxStart maps it back onto the outer input.
                        target.position += boxStart;
                    }
                    return read;
                case 4:
                    return -1;
                // Any other state value fails through StringParser.fail.
                default:
                    StringParser.fail();
                    return 0;
            }
        }
    }
}
