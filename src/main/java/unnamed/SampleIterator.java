/*
 * Steps through two big-endian tables in parallel. Each advance reads the next offset from
 * offsetTable, and when the index reaches the start of a new run it reads that run's value from
 * chunkTable into chunkDescIndex. The fields hold valid data only after advance returns true, and
 * sampleIndex starts at -1 so the first call lands on index 0.
 */
package unnamed;

public final class SampleIterator {
    public int chunkDescIndex;
    public final ParsableByteArray chunkTable;
    public final ParsableByteArray offsetTable;
    public final int sampleCount;
    public long sampleOffset;
    public final boolean use64BitOffsets;
    public int sampleIndex = -1;
    public int remainingChunks;
    public int nextChunkIndex;

    public SampleIterator(ParsableByteArray chunks, ParsableByteArray offsets, boolean use64Bit) throws ParserException {
        this.chunkTable = chunks;
        this.offsetTable = offsets;
        this.use64BitOffsets = use64Bit;
        // Both tables keep their entry count at byte 12, followed by the entries.
        offsets.setPosition(12);
        this.sampleCount = offsets.readUnsignedIntToInt();
        chunks.setPosition(12);
        this.remainingChunks = chunks.readUnsignedIntToInt();
        // The first run must start at 1, which matches the initial nextChunkIndex of 0, so the
        // first advance reads the first run.
        ContainerChecks.checkContainerInput("first_chunk must be 1", chunks.readInt() == 1);
    }

    public final boolean advance() {
        int next = this.sampleIndex + 1;
        this.sampleIndex = next;
        if (next == this.sampleCount) {
            return false;
        }
        ParsableByteArray offsets = this.offsetTable;
        // Offsets are 8 bytes wide when use64BitOffsets is set and 4 bytes otherwise.
        this.sampleOffset = this.use64BitOffsets ? offsets.readUnsignedLongToLong() : offsets.readUnsignedInt();
        if (this.sampleIndex == this.nextChunkIndex) {
            ParsableByteArray chunks = this.chunkTable;
            this.chunkDescIndex = chunks.readUnsignedIntToInt();
            chunks.skipBytes(4);
            int remaining = this.remainingChunks - 1;
            this.remainingChunks = remaining;
            // Run starts are 1-based, hence the minus 1. With runs starting at 1 and 3, the second
            // run is read at index 2, and -1 after the last run never matches again.
            this.nextChunkIndex = remaining > 0 ? chunks.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }
}
