/*
 * Serves bytes from an APK asset named by the URI path: open skips to the requested position and
 * sets the byte budget, read hands out at most that many bytes, and close releases the stream.
 * Calls must run open, then read any number of times, then close, since read uses the stream that
 * open stored. The base-class transfer hooks run in order: beginTransfer before the asset opens,
 * transferStarted after a successful open, bytesTransferred on each read, and transferEnded on
 * close only if open succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@code DataSource} that reads from the application's APK assets. Handles both asset URIs
 * with and without the {@code /android_asset/} path prefix.
 */
public final class AssetDataSource extends BaseDataSource {
    public final AssetManager assets;
    public Uri uri;
    public InputStream inputStream;
    public long bytesRemaining;
    public boolean opened;

    public AssetDataSource(Context context) {
        super(false);
        this.assets = context.getAssets();
    }

    @Override
    public final long open(DataSpec dataSpec) throws AssetDataSourceException {
        try {
            Uri uri = dataSpec.uri;
            long position = dataSpec.position;
            this.uri = uri;
            String path = uri.getPath();
            // Throws NullPointerException at once when the URI has no path.
            path.getClass();
            // The prefix is 15 characters, so /android_asset/a.mp3 becomes a.mp3; /a.mp3 also
            // becomes a.mp3, and a path with no leading slash is used as it is.
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            beginTransfer();
            // Mode 1 is AssetManager.ACCESS_RANDOM.
            InputStream open = this.assets.open(path, 1);
            this.inputStream = open;
            // Skipping fewer bytes than asked means the position lies past the asset's end, which
            // fails with code 2008.
            if (open.skip(position) < position) {
                throw new AssetDataSourceException(null, 2008);
            }
            long length = dataSpec.length;
            // A length of -1 asks for everything, so the budget comes from available(); -1 left in
            // bytesRemaining means the size is unknown.
            if (length != -1L) {
                this.bytesRemaining = length;
            } else {
                long available = this.inputStream.available();
                this.bytesRemaining = available;
                // available() reports Integer.MAX_VALUE when the length is unknown.
                if (available == Integer.MAX_VALUE) {
                    this.bytesRemaining = -1L;
                }
            }
        } catch (AssetDataSourceException dataSourceException) {
            throw dataSourceException;
        } catch (IOException iOException) {
            // A missing asset maps to code 2005 and any other I/O failure maps to 2000.
            throw new AssetDataSourceException(iOException, iOException instanceof FileNotFoundException ? 2005 : 2000);
        }
        // Set only after every step has succeeded, so a failed open never triggers transferEnded
        // later.
        this.opened = true;
        transferStarted(dataSpec);
        return this.bytesRemaining;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() throws AssetDataSourceException {
        this.uri = null;
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e, 2000);
        } finally {
            // Runs even if close throws, so the stream is always dropped and the end is reported
            // once per successful open.
            this.inputStream = null;
            if (this.opened) {
                this.opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws AssetDataSourceException {
        // A zero-length request returns 0 even when no data is left.
        if (length == 0) {
            return 0;
        }
        long remaining = this.bytesRemaining;
        if (remaining != 0L) {
            int read;
            try {
                // Example: with 100 bytes left and a length of 4096, at most 100 bytes are read;
                // with an unknown budget the full length is requested.
                int bytesToRead = remaining != -1L ? (int) Math.min(remaining, length) : length;
                InputStream inputStream = this.inputStream;
                String info = MediaUtil.INFO;
                read = inputStream.read(buffer, offset, bytesToRead);
            } catch (IOException e) {
                throw new AssetDataSourceException(e, 2000);
            }
            // Both the stream's -1 and a spent budget of 0 are reported to the caller as -1.
            if (read != -1) {
                long current = this.bytesRemaining;
                if (current != -1L) {
                    this.bytesRemaining = current - read;
                }
                bytesTransferred(read);
                return read;
            }
        }
        return -1;
    }
}
