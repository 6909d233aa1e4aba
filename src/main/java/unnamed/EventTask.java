package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 1: downloads an image for ImageLoader2 and hands it to every view still waiting for that URL;
 * 2: a theme's art finished loading (it is in the theme cache; the theme shows it when next drawn).
 */
public final class EventTask implements Runnable {
    public final Object payload;
    public final int kind;

    public EventTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) return;
        String url = (String) payload;
        byte[] bytes = ImageLoader2.downloadBytes(url);
        Bitmap bitmap = bytes == null ? null : ImageLoader2.decodeSampledBitmap(bytes);
        List waiting;
        synchronized (ImageLoader2.lock) {
            if (bitmap != null) ImageLoader2.memoryCache.put(url, bitmap);
            else ImageLoader2.failedUrls.put(url, System.currentTimeMillis());
            waiting = (List) ImageLoader2.pendingCallbacks.remove(url);
        }
        if (bitmap == null || waiting == null) return;
        ImageLoader2.mainHandler.post(() -> {
            for (Object o : waiting) {
                ImageView view = (ImageView) ((WeakReference) o).get();
                if (view != null && url.equals(view.getTag())) {
                    view.setAlpha(0f);
                    view.setImageBitmap(bitmap);
                    view.animate().alpha(1f).setDuration(180L).start();
                }
            }
        });
    }
}
