package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Reads an MP4 stream box by box. Nothing is decoded here: the stream declares no tracks and is
 * read through to its end.
 */
public final class BoxExtractor implements ContainerExtractor {
    public final ParserOptions options;
    public final int flags;
    public ExtractorSink output;
    private final byte[] buffer = new byte[4096];

    public BoxExtractor(ParserOptions options, int flags) {
        this.options = options;
        this.flags = flags;
    }

    /** True when the input (or the stream an offset input lies in) can be peeked and starts with an 'ftyp' box. */
    @Override
    public boolean sniff(ByteInput input) {
        if (input instanceof OffsetAdapter) {
            input = ((OffsetAdapter) input).input;
        }
        if (!(input instanceof BufferedByteInput)) {
            return false;
        }
        BufferedByteInput peekable = (BufferedByteInput) input;
        byte[] header = new byte[8];
        boolean found = peekable.peekFully(header, 0, 8, true)
                && header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p';
        peekable.resetPeekPosition();
        return found;
    }

    @Override
    public void init(ExtractorSink output) {
        this.output = output;
        output.endTracks();
        output.setSeekMap(new DurationSeekMap(-9223372036854775807L));
    }

    @Override
    public int read(ByteInput input, SeekTarget seekTarget) {
        return input.read(buffer, 0, buffer.length) == -1 ? -1 : 0;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }

    @Override
    public ContainerExtractor duplicate() {
        return this;
    }

    @Override
    public List getTracks() {
        return Collections.emptyList();
    }
}
