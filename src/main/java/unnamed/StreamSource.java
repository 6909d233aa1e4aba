/*
 * Wraps an input stream and counts an absolute position from its start. The constructor marks the
 * stream with an unlimited read limit, so reset() can return to byte 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** A seekable view of an input stream (positions from its start); seeking back resets the stream. */
public final class StreamSource {
    public final InputStream inputStream;
    public long position;

    public StreamSource(InputStream inputStream) {
        this.inputStream = inputStream;
        if (inputStream.markSupported()) {
            inputStream.mark(Integer.MAX_VALUE);
        }
    }

    public final void seek(long target) throws IOException {
        // Going backwards resets to the start and then skips forward. For example, from position
        // 100 a seek to 40 resets to 0 and then skips 40 bytes.
        if (target < position) {
            inputStream.reset();
            position = 0;
        }
        while (position < target) {
            long skipped = inputStream.skip(target - position);
            // skip() may return fewer bytes than asked, so the loop repeats; a result of 0 or less
            // would loop forever, so it throws instead.
            if (skipped <= 0) {
                throw new IOException("Cannot seek to " + target);
            }
            position += skipped;
        }
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = inputStream.read(buffer, offset, length);
        // At end of stream read() returns -1, and the position does not change.
        if (read > 0) {
            position += read;
        }
        return read;
    }
}
