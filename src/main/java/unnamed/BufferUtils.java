/*
 * Opens a content uri read-only through the resolver and maps its whole file into memory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Buffer helpers. */
public final class BufferUtils {
    private BufferUtils() {}

    /** Maps the file behind the uri into memory, read-only; null when it can't be opened. */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Try-with-resources closes the descriptor and the stream. The mapped buffer stays valid
        // after its channel is closed.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                // Maps from offset 0 to the file's current size. Bytes appended later are not in
                // the buffer.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            // A missing or unreadable file gives null, as does a closed descriptor.
            return null;
        }
    }
}
