/*
 * Lazily creates one process-wide WebTransport and returns that same instance to every caller of
 * getCache.
 */
package unnamed;

import android.content.Context;

public final class SharedCacheHolder {
    public static final SharedCacheHolder INSTANCE;
    public WebTransport cache;

    static {
        SharedCacheHolder sharedCacheHolder = new SharedCacheHolder();
        INSTANCE = sharedCacheHolder;
        sharedCacheHolder.cache = null;
    }

    public static WebTransport getCache(Context context) {
        WebTransport webTransport;
        SharedCacheHolder sharedCacheHolder = INSTANCE;
        // Locking INSTANCE makes sure the instance is created only once, even when threads race on
        // the first call.
        synchronized (sharedCacheHolder) {
            if (sharedCacheHolder.cache == null) {
                // The application context is used when there is one, so the shared object does not
                // keep an Activity alive. Otherwise the given context is used.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                sharedCacheHolder.cache = new WebTransport(context, (byte) 0);
            }
            webTransport = sharedCacheHolder.cache;
        }
        return webTransport;
    }
}
