/*
 * Reads bits and exp-Golomb codes from data between startOffset and byteLimit, most significant
 * bit first, stepping over emulation prevention bytes whenever the cursor crosses a byte boundary.
 * The cursor is byteOffset plus a bitOffset of 0 to 7, and every move ends in assertValidOffset.
 * canReadBits and canReadExpGolomb predict where a read would end without moving the cursor.
 */
package unnamed;

public final class NalBitReader {
    public byte[] data;
    public int byteLimit;
    public int byteOffset;
    public int bitOffset;
    public int startOffset;

    public NalBitReader() {
    }

    public NalBitReader(final byte[] data, final int startOffset, final int byteLimit) {
        this.data = data;
        this.startOffset = startOffset;
        this.byteOffset = startOffset;
        this.byteLimit = byteLimit;
        this.bitOffset = 0;
        this.assertValidOffset();
    }

    /**
     * Valid means inside the range, or exactly at byteLimit with bitOffset 0, which is the
     * position after the last byte has been fully read.
     */
    public void assertValidOffset() {
        final int byteOffset = this.byteOffset;
        boolean b = false;
        if (byteOffset >= 0 && (byteOffset < this.byteLimit || (byteOffset == this.byteLimit && this.bitOffset == 0))) {
            b = true;
        }
        AccessPolicy.check(b);
    }

    /**
     * Computes the target as skipBits would, then pushes it one byte further for each emulation
     * prevention byte crossed. For example, 10 bits starting at byte 4, bit 6 target byte 6, bit
     * 0.
     */
    public boolean canReadBits(final int n) {
        int byteOffset = this.byteOffset;
        final int bytes = n / 8;
        int newByteOffset = byteOffset + bytes;
        int newBitOffset = this.bitOffset + n - bytes * 8;
        if (newBitOffset > 7) {
            newByteOffset++;
            newBitOffset -= 8;
        }
        while (++byteOffset <= newByteOffset && newByteOffset <= this.byteLimit) {
            if (this.checkAndMaybeSkipEmulationPrevention(byteOffset)) {
                newByteOffset++;
                byteOffset += 2;
            }
        }
        final int byteLimit = this.byteLimit;
        return newByteOffset < byteLimit || (newByteOffset == byteLimit && newBitOffset == 0);
    }

    public boolean canReadExpGolomb() {
        final int byteOffset = this.byteOffset;
        final int bitOffset = this.bitOffset;
        int n = 0;
        while (this.byteOffset < this.byteLimit && !this.readBit()) {
            ++n;
        }
        final boolean b = this.byteOffset == this.byteLimit;
        this.byteOffset = byteOffset;
        this.bitOffset = bitOffset;
        // Reaching byteLimit before a 1 means there is no complete code. A code with n leading
        // zeros needs those zeros, the terminating 1 and n info bits, hence n * 2 + 1 bits from
        // the restored cursor.
        return !b && this.canReadBits(n * 2 + 1);
    }

    public boolean readBit() {
        final boolean b = (this.data[this.byteOffset] & 128 >> this.bitOffset) != 0x0;
        this.skipBit();
        return b;
    }

    /**
     * Adds n to bitOffset and folds in one whole byte per 8 bits beyond the current byte, each
     * shifted left by the bits still to come. For example, 8 bits from bit 4 take the low 4 bits
     * of this byte shifted up 4 and the top 4 bits of the next, and the mask then keeps the low n
     * bits.
     */
    public int readBits(final int n) {
        this.bitOffset += n;
        int result = 0;
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            result |= (this.data[this.byteOffset] & 0xFF) << this.bitOffset;
            this.byteOffset += this.checkAndMaybeSkipEmulationPrevention(this.byteOffset + 1) ? 2 : 1;
        }
        result = (result | (this.data[this.byteOffset] & 0xFF) >> 8 - this.bitOffset) & -1 >>> 32 - n;
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset += this.checkAndMaybeSkipEmulationPrevention(this.byteOffset + 1) ? 2 : 1;
        }
        this.assertValidOffset();
        return result;
    }

    public int readUnsignedExpGolomb() {
        int i;
        int n;
        // The loop consumes the zeros and the terminating 1. For example, bits 00101 give i = 2
        // and info bits 01, so the value is (4 - 1) + 1 = 4.
        for (i = 0, n = 0; !this.readBit(); ++i) {}
        if (i > 0) {
            n = this.readBits(i);
        }
        return (1 << i) - 1 + n;
    }

    public int readSignedExpGolomb() {
        final int unsignedExpGolomb = this.readUnsignedExpGolomb();
        // Maps odd codes to positive values and even codes to negative values: 1 to 1, 2 to -1, 3
        // to 2, and 0 to 0.
        return ((unsignedExpGolomb % 2 == 0) ? -1 : 1) * ((unsignedExpGolomb + 1) / 2);
    }

    public void skipBit() {
        final int bitOffset = this.bitOffset + 1;
        this.bitOffset = bitOffset;
        if (bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset += this.checkAndMaybeSkipEmulationPrevention(this.byteOffset + 1) ? 2 : 1;
        }
        this.assertValidOffset();
    }

    public void skipBits(final int n) {
        int i = this.byteOffset;
        final int bytes = n / 8;
        this.byteOffset += bytes;
        this.bitOffset += n - bytes * 8;
        if (this.bitOffset > 7) {
            ++this.byteOffset;
            this.bitOffset -= 8;
        }
        while (++i <= this.byteOffset) {
            if (this.checkAndMaybeSkipEmulationPrevention(i)) {
                ++this.byteOffset;
                i += 2;
            }
        }
        this.assertValidOffset();
    }

    // True when the byte at n is an emulation prevention byte (00 00 03).
    public boolean checkAndMaybeSkipEmulationPrevention(final int n) {
        if (this.startOffset <= n - 2 && n < this.byteLimit) {
            final byte[] data = this.data;
            if (data[n] == 3 && data[n - 2] == 0 && data[n - 1] == 0) {
                return true;
            }
        }
        return false;
    }

}
