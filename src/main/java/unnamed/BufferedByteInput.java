/*
 * Serves bytes from an in-memory array with two cursors. position advances on reads and skips.
 * peekPosition runs ahead from it for peeks. Every read or skip pulls peekPosition back to
 * position, and resetPeekPosition does the same. Peeked bytes are therefore read again by the next
 * read.
 */
package unnamed;

/** A byte input over an array that can also peek ahead without moving its position. */
public class BufferedByteInput implements ByteInput {
    public final byte[] data;
    public int position;
    public int peekPosition;

    public BufferedByteInput(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean readBytes(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // A short input returns false only when ending is allowed and no bytes remain at all. A
        // partial remainder always throws. With 10 bytes and position 8, reading 4 throws, while
        // at position 10 it returns false.
        if (position + length > data.length) {
            if (allowEndOfInput && position == data.length) return false;
            throw new IllegalStateException("end of input");
        }
        System.arraycopy(data, position, target, offset, length);
        position += length;
        peekPosition = position;
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        readBytes(target, offset, length, false);
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        if (position == data.length) return -1;
        // Clamps to what is left, so with 10 bytes, position 7 and length 5 it copies and returns
        // 3.
        int n = Math.min(length, data.length - position);
        readBytes(target, offset, n, false);
        return n;
    }

    @Override
    public void skipBytes(int length) {
        // Skipping past the end stops at the end instead of failing.
        position = Math.min(data.length, position + length);
        peekPosition = position;
    }

    @Override
    public long getPosition() {
        return position;
    }

    /** Copies the next bytes after the peek position and moves only the peek position. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // Unlike readBytes, a partial remainder also returns false here when ending is allowed,
        // and nothing is copied.
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) return false;
            throw new IllegalStateException("end of input");
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public void resetPeekPosition() {
        peekPosition = position;
    }
}
