package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The app-wide emoji support: its metadata load state (0 loading, 1 loaded, 2 failed, 3 not
 * started) and the callbacks waiting for the load. sInstance stays null until a config is
 * installed, and callers then leave text alone.
 */
public final class EmojiCompat {
    public static volatile EmojiCompat sInstance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ArrayList<InitListener> initCallbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int loadState = 3;
    public MetadataHolder mHelper;

    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return instance;
    }

    public final int getLoadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Emoji in text[start, end) are drawn by the platform font, so the text is returned as is. */
    public final CharSequence process(CharSequence text, int start, int end) {
        if (getLoadState() != 1) throw new IllegalStateException("Not initialized yet");
        return text;
    }
}
