package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

/**
 * A {@link java.util.function.ToLongFunction} that reads a file's last-modified time.
 */
public final class FileLastModifiedFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object file) {
        // The argument must be a File. lastModified returns 0 when the file is missing or
        // unreadable.
        return ((File) file).lastModified();
    }
}
