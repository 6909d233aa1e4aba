package unnamed;

import java.io.IOException;

/** A load in progress (media3 Loader.LoadTask): the error of its last attempt and how many attempts failed. */
public final class PendingLoad {
    public final int defaultMinRetries;
    public IOException lastError;
    public int errorCount;

    public PendingLoad(int defaultMinRetries) {
        this.defaultMinRetries = defaultMinRetries;
    }
}
