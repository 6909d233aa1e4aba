/*
 * Loads images from URLs into ImageViews through a shared bitmap memory cache, a record of
 * recently failed URLs and a per-URL list of views waiting on a load. All three are static, and
 * the maps are read and written under one lock. loadImage runs on the caller's thread and answers
 * from the cache when it can. Otherwise only the first request for a URL posts an EventTask to a
 * fixed pool of six threads, and later requests just join the waiting list. The decode, download,
 * hashing and disk-trim helpers are static and keep no state of their own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader2 {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final BitmapMemoryCache memoryCache = new BitmapMemoryCache(33554432);
    public static final ExecutorService executor = Executors.newFixedThreadPool(6);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Object lock = new Object();
    public static final HashMap pendingCallbacks = new HashMap();
    public static final HashMap failedUrls = new HashMap();
    public static volatile File cacheDir;

    /**
     * The first pass decodes only the image bounds, and the second decodes pixels at the chosen
     * sample size. For a 2000x3000 image, size 2 gives 1000x1500 and is kept, and 4 gives 500x750
     * and is kept. Size 8 gives 250, which is under 360, so the decode uses 4.
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        while (true) {
            int nextSize = sampleSize * 2;
            if (options.outWidth / nextSize >= 360 && options.outHeight / nextSize >= 540) {
                sampleSize = nextSize;
            } else {
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                // RGB_565 stores 2 bytes per pixel with no alpha, against 4 for ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        }
    }

    /**
     * Returns null on any exception, including timeouts, non-HTTP URLs and I/O errors, and also
     * when the body is empty. Otherwise it returns every byte read.
     */
    public static byte[] downloadBytes(String url) {
        try {
            URLConnection openConnection = new URL(url).openConnection();
            // Only HTTP(S) URLs are accepted; other schemes fail the cast and yield null.
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            // The timeouts are in milliseconds: 5 seconds to connect and 10 seconds between reads.
            openConnection.setConnectTimeout(5000);
            openConnection.setReadTimeout(10000);
            openConnection.setRequestProperty("User-Agent", "InfiniteStream/0.1 Android");
            InputStream inputStream = openConnection.getInputStream();
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(32768);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    } else {
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        byte[] result = byteArray.length == 0 ? null : byteArray;
                        inputStream.close();
                        return result;
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                }
                throw th;
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Also clears the failure record, so URLs that were skipped can be tried again at once.
     */
    public static void clearCaches() {
        memoryCache.evictAll();
        synchronized (lock) {
            failedUrls.clear();
        }
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so SHA-256's 32 bytes give 64 characters.
     * For example, byte -85 masks to 171, which yields 'a' then 'b'. If the digest cannot be
     * computed, the string's hashCode in hex is returned instead.
     */
    public static String sha256Hex(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int value = b & 255;
                char[] digits = HEX_DIGITS;
                sb.append(digits[value >>> 4]);
                sb.append(digits[value & 15]);
            }
            return sb.toString();
        } catch (Exception unused) {
            return Integer.toHexString(str.hashCode());
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        imageView.setTag(url);
        // Cancels any running animation and restores full opacity, so a reused view does not keep
        // an earlier fade.
        imageView.animate().cancel();
        imageView.setAlpha(1.0f);
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageBitmap(null);
            return;
        }
        // Checking the cache, the failure record and the waiting list under one lock means only
        // one caller can create the waiting list for a URL. That caller is the only one that posts
        // a task.
        synchronized (lock) {
            Bitmap bitmap = (Bitmap) memoryCache.get(url);
            if (bitmap != null) {
                imageView.setAlpha(1.0f);
                imageView.setImageBitmap(bitmap);
                return;
            }
            // Skip URLs that failed within the last three minutes.
            Long failedAt = (Long) failedUrls.get(url);
            if (failedAt != null && System.currentTimeMillis() - failedAt.longValue() < 180000) {
                imageView.setImageBitmap(null);
                return;
            }
            HashMap hashMap = pendingCallbacks;
            List list = (List) hashMap.get(url);
            if (list != null) {
                imageView.setImageBitmap(null);
                // The view is held weakly, so waiting on a load does not keep it from being
                // collected.
                list.add(new WeakReference(imageView));
                return;
            }
            ArrayList waiting = new ArrayList();
            waiting.add(new WeakReference(imageView));
            hashMap.put(url, waiting);
        }
        // The image is cleared and the task posted after the lock is released, so the lock is not
        // held during executor submission.
        imageView.setImageBitmap(null);
        executor.execute(new EventTask(url, 1));
    }

    /**
     * Does nothing unless the files' total length exceeds maxSize. It then deletes files in
     * ascending order of FileLastModifiedFunction's key until the total is at or below targetSize.
     * For lengths 40, 30 and 50 with max 100 and target 60, the first two are deleted and the
     * total falls to 50. Any exception ends the trim without being reported.
     */
    public static void trimDiskCache(File dir, long maxSize, long targetSize) {
        try {
            File[] files = dir.listFiles();
            // listFiles returns null when dir is not a directory or cannot be read.
            if (files == null) {
                return;
            }
            long total = 0;
            for (File entry : files) {
                total += entry.length();
            }
            if (total <= maxSize) {
                return;
            }
            Arrays.sort(files, Comparator.comparingLong(new FileLastModifiedFunction()));
            for (File entry : files) {
                if (total <= targetSize) {
                    return;
                }
                total -= entry.length();
                entry.delete();
            }
        } catch (Exception unused) {
        }
    }
}
