package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The crash reports waiting in files/crashes (crash_<millis>.json). */
public final class CrashFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("crash_") && file.getName().endsWith(".json");
    }
}
