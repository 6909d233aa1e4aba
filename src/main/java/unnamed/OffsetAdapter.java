package unnamed;

/**
 * Shifts positions by an offset, both ways: as an input over a stream that starts offset bytes
 * into another (positions read from 0), and as a sink whose seek points are moved back to
 * positions in the outer stream. HeicExtractor uses it for the MP4 box inside a HEIF file.
 */
public final class OffsetAdapter implements ByteInput, ExtractorSink {
    public final ByteInput input;
    public final ExtractorSink output;
    public final long offset;
    public final int kind;

    public OffsetAdapter(ByteInput input, long offset) {
        this.input = input;
        this.output = null;
        this.offset = offset;
        this.kind = 0;
    }

    public OffsetAdapter(long offset, ExtractorSink output, int kind) {
        this.input = null;
        this.output = output;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public boolean readBytes(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return input.readBytes(target, offset, length, allowEndOfInput);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        input.readFully(target, offset, length);
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        return input.read(target, offset, length);
    }

    @Override
    public void skipBytes(int length) {
        input.skipBytes(length);
    }

    @Override
    public long getPosition() {
        return input.getPosition() - offset;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return output.track(id, type);
    }

    @Override
    public void endTracks() {
        output.endTracks();
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
        long shift = offset;
        output.setSeekMap(new SeekMap() {
            @Override
            public boolean c() {
                return seekMap.c();
            }

            @Override
            public long g() {
                return seekMap.g();
            }

            @Override
            public SeekPoints e(long timeUs) {
                SeekPoints points = seekMap.e(timeUs);
                return new SeekPoints(new SeekPoint(points.first.timeUs, points.first.position + shift),
                        new SeekPoint(points.second.timeUs, points.second.position + shift));
            }
        });
    }
}
