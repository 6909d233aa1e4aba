/*
 * Adapts a StreamSource to Android's MediaDataSource so a media player can read it by absolute
 * offset. readAt keeps the last reached offset in position and seeks the source only when a
 * request asks for a different one. Each read is clamped to what the stream reports as available,
 * and any failure sets position to -1.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataSource extends MediaDataSource {
    public final StreamSource source;
    public long position;

    public StreamDataSource(StreamSource src) {
        source = src;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 tells the media framework that the size is unknown.
        return -1;
    }

    @Override
    public final int readAt(long pos, byte[] buffer, int offset, int size) throws IOException {
        StreamSource src = source;
        InputStream stream = src.inputStream;

        if (size == 0) {
            return 0;
        }

        try {
            if (pos < 0) {
                return -1;
            }

            long cur = position;
            if (cur != pos) {
                // After a failure, position is -1, so this end check is skipped and the next
                // request always seeks.
                if (cur >= 0 && pos >= (cur + stream.available())) {
                    return -1;
                }

                src.seek(pos);
                position = pos;
            }

            if (size > stream.available()) {
                size = stream.available();
            }

            int len = src.read(buffer, offset, size);
            if (len >= 0) {
                position += len;
                return len;
            }
        } catch (IOException e) {
            position = -1;
            throw e;
        }

        position = -1;
        return -1;
    }
}
