/*
 * Recycles fixed-size 65536-byte Allocation blocks. The first availableCount slots of
 * availableAllocations form a stack of free blocks, and allocatedCount counts the blocks handed
 * out. obtain pops or creates a block, release and releaseAll push blocks back, and trim drops
 * free blocks beyond what targetBufferSize needs. All methods are synchronized, so the counters
 * and the array change together.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AllocationPool {
    public int allocatedCount;
    public Allocation[] availableAllocations;
    public final boolean trimOnReset;
    public final int individualAllocationSize;
    public int targetBufferSize;
    public int availableCount;

    public AllocationPool() {
        this.trimOnReset = true;
        this.individualAllocationSize = 65536;
        this.availableCount = 0;
        this.availableAllocations = new Allocation[100];
    }

    /**
     * No capacity check is needed here, because obtain grows the array whenever live blocks
     * outgrow it, so each returned block has a slot.
     */
    public final synchronized void release(final Allocation allocation) {
        final Allocation[] availableAllocations = this.availableAllocations;
        final int availableCount = this.availableCount;
        this.availableCount = availableCount + 1;
        availableAllocations[availableCount] = allocation;
        --this.allocatedCount;
    }

    // Releases nodes along the chain until one without an allocation is reached.
    public final synchronized void releaseAll(ChunkSeeker chunkSeeker) {
        while (chunkSeeker != null) {
            final Allocation[] availableAllocations = this.availableAllocations;
            final int availableCount = this.availableCount;
            this.availableCount = availableCount + 1;
            final Allocation allocation = (Allocation) chunkSeeker.value;
            Objects.requireNonNull(allocation);
            availableAllocations[availableCount] = allocation;
            --this.allocatedCount;
            chunkSeeker = (ChunkSeeker) chunkSeeker.next;
            if (chunkSeeker != null && chunkSeeker.value != null) {
                continue;
            }
            chunkSeeker = null;
        }
    }

    public final synchronized Allocation obtain() {
        ++this.allocatedCount;
        final int availableCount = this.availableCount;
        Allocation allocation;
        if (availableCount > 0) {
            final Allocation[] availableAllocations = this.availableAllocations;
            final int availableCount2 = availableCount - 1;
            this.availableCount = availableCount2;
            allocation = availableAllocations[availableCount2];
            Objects.requireNonNull(allocation);
            this.availableAllocations[this.availableCount] = null;
        } else {
            allocation = new Allocation(new byte[this.individualAllocationSize], 0);
            final Allocation[] availableAllocations2 = this.availableAllocations;
            // New blocks are made only when none are free, so allocatedCount then counts every
            // live block. Doubling once it passes the length (for example, 100 slots become 200 at
            // the 101st block) leaves room to release them all.
            if (this.allocatedCount > availableAllocations2.length) {
                this.availableAllocations = Arrays.copyOf(availableAllocations2, availableAllocations2.length * 2);
            }
        }
        return allocation;
    }

    public final synchronized void setTargetBufferSize(final int n) {
        // Only a shrinking target triggers trim; raising it keeps every free block.
        final boolean b = n < this.targetBufferSize;
        this.targetBufferSize = n;
        if (b) {
            this.trim();
        }
    }

    public final synchronized void trim() {
        // The number of free blocks to keep is the blocks targetBufferSize needs (from
        // MediaUtil.ceilDivide) minus those in use, floored at 0. For example, if that gives 4
        // with 3 allocated and 5 free, 1 is kept and slots 1 to 4 are nulled.
        final int max = Math.max(0, MediaUtil.ceilDivide(this.targetBufferSize, this.individualAllocationSize) - this.allocatedCount);
        if (max >= this.availableCount) {
            return;
        }
        Arrays.fill(this.availableAllocations, max, this.availableCount, null);
        this.availableCount = max;
    }
}
