package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/** 20: loads a channel logo for the guide; a failure is remembered so it is retried only later. */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final String url;
    public final WeakReference guide;

    public IndexedTask(int kind, String url, WeakReference guide) {
        this.kind = kind;
        this.url = url;
        this.guide = guide;
    }

    @Override
    public void run() {
        byte[] bytes = ImageLoader2.downloadBytes(url);
        Bitmap bitmap = bytes == null ? null : ImageLoader2.decodeSampledBitmap(bytes);
        if (bitmap != null) GuideView.bitmapCache.put(url, bitmap);
        else GuideView.loadTimes.put(url, System.currentTimeMillis());
        GuideView.loadingUrls.remove(url);
        GuideView view = (GuideView) guide.get();
        if (view != null) view.postInvalidate();
    }
}
