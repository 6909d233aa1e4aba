package unnamed;

import java.io.IOException;

/** A data source failure with a playback error code (media3 DataSourceException), e.g. 2008 position out of range. */
public class NetworkException extends IOException {
    public final int errorCode;

    public NetworkException(int errorCode) {
        this.errorCode = errorCode;
    }

    public NetworkException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public NetworkException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetworkException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
