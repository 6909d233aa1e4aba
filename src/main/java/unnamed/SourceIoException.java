/*
 * Wraps an IOException with a message and an error code, passing all three to IoFailure.
 */
package unnamed;

import java.io.IOException;

public final class SourceIoException extends IoFailure {
    public SourceIoException(String message, IOException cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
