package unnamed;

import java.io.IOException;

/** Failure reading an asset, with a playback error code (2000 I/O, 2005 not found, 2008 range). */
public final class AssetDataSourceException extends IOException {
    public final int reason;

    public AssetDataSourceException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }
}
