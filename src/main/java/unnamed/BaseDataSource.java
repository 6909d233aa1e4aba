/*
 * Subclasses implement open, read and close, and call the final helpers to record the current
 * DataSpec, a running byte count and a transferring flag.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** A data source that keeps the state of its current transfer. */
public abstract class BaseDataSource {
    public final boolean isNetwork;
    public DataSpec dataSpec;
    public long bytesTransferred;
    public boolean transferring;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public abstract long open(DataSpec dataSpec) throws IOException;

    public abstract Uri getUri();

    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    public abstract void close() throws IOException;

    /**
     * Resets only the counter and leaves dataSpec and transferring untouched, so transferStarted
     * has to be called separately.
     */
    protected final void beginTransfer() {
        bytesTransferred = 0;
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        transferring = true;
    }

    protected final void bytesTransferred(int bytes) {
        bytesTransferred += bytes;
    }

    /**
     * Clears the spec but leaves bytesTransferred as it was, so the count of the finished transfer
     * can still be read.
     */
    protected final void transferEnded() {
        transferring = false;
        dataSpec = null;
    }
}
