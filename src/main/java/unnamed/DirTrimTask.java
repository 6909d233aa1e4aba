/*
 * Runnable that trims a directory with one of two pairs of limits, chosen by mode.
 */
package unnamed;

import java.io.File;

public final class DirTrimTask implements Runnable {
    public final int mode;
    public final File dir;

    public DirTrimTask(File dir, int mode) {
        this.mode = mode;
        this.dir = dir;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        File folder = this.dir;
        // A nonzero mode passes 8388608 twice and skips mkdirs; mode 0 creates the folder first,
        // then passes 67108864 and 50331648.
        if (mode != 0) {
            ImageLoader2.trimDiskCache(folder, 8388608L, 8388608L);
        } else {
            folder.mkdirs();
            ImageLoader2.trimDiskCache(folder, 67108864L, 50331648L);
        }
    }
}
