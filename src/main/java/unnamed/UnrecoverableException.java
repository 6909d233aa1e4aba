package unnamed;

import java.io.IOException;

/** A load failed with an error that retrying cannot fix (media3 Loader.UnexpectedLoaderException). */
public final class UnrecoverableException extends IOException {
    public UnrecoverableException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
