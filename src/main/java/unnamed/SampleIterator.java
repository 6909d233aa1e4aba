package unnamed;

/**
 * Steps through the sample offsets one at a time and tracks which chunk descriptor applies to
 * each.
 */
public final class SampleIterator {
    public int chunkDescIndex;
    public final gm0 chunkTable;
    public final gm0 offsetTable;
    public final int sampleCount;
    public long sampleOffset;
    public final boolean use64BitOffsets;
    /**
     * Starts at -1 so the first advance() lands on 0. Because nextChunkIndex starts at 0, that
     * first call also reads a chunk entry.
     */
    public int sampleIndex = -1;
    public int remainingChunks;
    public int nextChunkIndex;

    public SampleIterator(gm0 chunks, gm0 offsets, boolean use64Bit) throws jm0 {
        this.chunkTable = chunks;
        this.offsetTable = offsets;
        this.use64BitOffsets = use64Bit;
        offsets.N(12);
        this.sampleCount = offsets.E();
        chunks.N(12);
        this.remainingChunks = chunks.E();
        g8.b("first_chunk must be 1", chunks.m() == 1);
    }

    public final boolean advance() {
        int next = this.sampleIndex + 1;
        this.sampleIndex = next;
        // Returns false once all sampleCount offsets have been read.
        if (next == this.sampleCount) {
            return false;
        }
        gm0 offsets = this.offsetTable;
        this.sampleOffset = this.use64BitOffsets ? offsets.G() : offsets.C();
        if (this.sampleIndex == this.nextChunkIndex) {
            gm0 chunks = this.chunkTable;
            this.chunkDescIndex = chunks.E();
            chunks.O(4);
            int remaining = this.remainingChunks - 1;
            this.remainingChunks = remaining;
            // Chunk starts are stored one-based, so a stored 5 switches at sampleIndex 4; -1 means
            // there are no more switches.
            this.nextChunkIndex = remaining > 0 ? chunks.E() - 1 : -1;
        }
        return true;
    }
}
