package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font and its metadata from a font provider on the executor it is given
 * (DispatchRunnable2 kind 22 does the work) and reports to the listener.
 */
public final class EmojiInitializer implements EncodeCallback {
    public final Object lock = new Object();
    public final Context context;
    public final MultiModeHandler request;
    public Executor executor;
    public SystemInfo callback;

    public EmojiInitializer(Context context, MultiModeHandler request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void onEncoded(LocaleFlags listener) {
        Executor target;
        synchronized (lock) {
            callback = new SystemInfo(listener);
            target = executor;
        }
        target.execute(new DispatchRunnable2(22, this));
    }

    /** Asks the provider for the emoji font; exactly one font file is expected. */
    public final FontInfo fetchFont() throws PackageManager.NameNotFoundException {
        FontFamilyResult result = FontProvider.query(context, request);
        if (result.statusCode != 0) throw new RuntimeException("fetchFonts failed (" + result.statusCode + ")");
        FontInfo[] fonts = (FontInfo[]) result.fontFiles;
        if (fonts == null || fonts.length != 1) throw new RuntimeException("fetchFonts failed (empty result)");
        return fonts[0];
    }

    public final void cleanUp() {
        synchronized (lock) {
            callback = null;
            executor = null;
        }
    }
}
