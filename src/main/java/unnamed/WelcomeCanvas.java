/*
 * Builds a welcome panel from the "welcome_canvas" configuration. buildLayout reads its "blocks"
 * array and returns an empty, hidden vertical layout, then queues the block work on the single
 * background executor. createWidget turns one block into an image, animated image, text or video
 * view, fetching remote files through downloadFile into an app cache named by hashToHex. Video
 * blocks hand their view construction to the main thread, and the shared players list is emptied
 * by releasePlayers before each new canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WelcomeCanvas {

    /**
     * 8 MiB, or 8,388,608 bytes: both the largest cached file accepted and the download cutoff.
     */
    private static final int MAX_ASSET_BYTES = 8 * 1024 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 8_000;
    private static final int READ_TIMEOUT_MS = 15_000;
    private static final int DEFAULT_HEIGHT_DP = 180;

    /**
     * A single worker, so tasks queued by successive buildLayout calls run one at a time in order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all canvases; releasePlayers holds the class lock while it releases and clears
     * them.
     */
    public static final ArrayList<ExoPlayer> players = new ArrayList<>();

    public static LinearLayout buildLayout(WorkspaceActivity activity, ActionCallback interstitialCallback) {
        TypedValueList blocks;
        // Any failure reading or parsing the section leaves blocks null, which makes the method
        // return null below instead of throwing.
        try {
            JsonObject section = ConfigStore.parseObject(ConfigStore.getString(ConfigStore.load(activity), "welcome_canvas"));
            blocks = (section != null && section.members.containsKey("blocks") && section.get("blocks") instanceof TypedValueList)
                    ? section.getAsJsonArray("blocks") : null;
        } catch (Exception ignored) {
            blocks = null;
        }

        // Null means no canvas: the key is missing, or there is no non-empty blocks array.
        if (!ConfigStore.contains(ConfigStore.load(activity), "welcome_canvas")
                || blocks == null || blocks.items.size() == 0) {
            return null;
        }

        // Players from a previous canvas are released before the new one is built.
        releasePlayers();

        Context appContext = activity.getApplicationContext();
        LinearLayout canvas = UiStyles.createVerticalLayout(activity);
        canvas.setGravity(Gravity.CENTER_HORIZONTAL);
        // Starts hidden and inert; the returned layout holds no blocks yet, because the work is
        // queued, not done here.
        canvas.setVisibility(View.GONE);
        canvas.setFocusable(false);
        canvas.setClickable(false);

        // The blocks are turned into views on the background executor.
        executor.execute(new TaskRunnable2(blocks, appContext, activity, canvas, interstitialCallback, 5));
        return canvas;
    }

    public static View createWidget(Context context, JsonObject block) throws Exception {
        // A missing or unknown type gives null, as do failed downloads and undecodable files, so
        // most bad blocks give no view instead of an exception.
        String type = getStringOrNull(block, "type");
        if (type == null) {
            return null;
        }
        switch (type) {
            case "image" : {
                File cached = downloadFile(context, getStringOrNull(block, "url"));
                if (cached == null) {
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
                if (bitmap == null) {
                    return null;
                }
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setFocusable(false);
                imageView.setClickable(false);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getHeightPx(context, block)));
                return imageView;
            }
            case "anim" : {
                File cached = downloadFile(context, getStringOrNull(block, "url"));
                if (cached == null) {
                    return null;
                }
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setFocusable(false);
                imageView.setClickable(false);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getHeightPx(context, block)));
                // On API 28 and above, ImageDecoder yields a drawable that animates when the file
                // is animated; decode errors propagate to the caller.
                if (Build.VERSION.SDK_INT >= 28) {
                    Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(cached));
                    imageView.setImageDrawable(drawable);
                    if (drawable instanceof AnimatedImageDrawable) {
                        AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
                        ViewHelper.prepareAnimation(animated);
                        animated.start();
                    }
                    return imageView;
                }
                // Older platforms only show the first frame.
                Bitmap bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
                if (bitmap == null) {
                    return null;
                }
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
            case "text" : {
                String text = getStringOrNull(block, "text");
                if (text == null || text.isEmpty()) {
                    return null;
                }
                int sizeSp = getIntOr(block, "size_sp", 16);
                TextView label = new TextView(context);
                label.setText(text);
                label.setIncludeFontPadding(false);
                boolean bold;
                try {
                    // Bold only when "bold" is a JsonPrimitive whose getAsBoolean() is true. A throw counts as not
                    // bold.
                    bold = block.members.containsKey("bold") && block.get("bold") instanceof JsonPrimitive && block.get("bold").getAsBoolean();
                } catch (Exception ignored) {
                    bold = false;
                }
                label.setTypeface(UiStyles.typefaceForWeight(
                        bold ? UiStyles.weightBold : UiStyles.weightRegular));
                // The text size never drops below 16 sp: size_sp 12 gives 16, and 20 stays 20.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(16, sizeSp));
                label.setTextColor(UiStyles.colorLight);
                label.setGravity(Gravity.CENTER);
                label.setFocusable(false);
                label.setClickable(false);
                return label;
            }
            case "video" : {
                File cached = downloadFile(context, getStringOrNull(block, "url"));
                if (cached == null) {
                    return null;
                }
                // Single-slot arrays let the main-thread task hand back either the view or its
                // exception.
                View[] result = new View[1];
                Exception[] error = new Exception[1];
                TaskRunnable2 buildOnMain = new TaskRunnable2(context, cached, block, result, error, 6);
                // The player view has to be built on the main thread; other threads wait for it.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    buildOnMain.run();
                } else {
                    Object lock = new Object();
                    mainHandler.post(new PostedRunnable(15, buildOnMain, lock));
                    // The wait ends after 10 seconds at most; whatever the slots hold then decides
                    // the outcome, so an unfilled slot returns null.
                    synchronized (lock) {
                        lock.wait(10_000);
                    }
                }
                if (error[0] != null) {
                    throw error[0];
                }
                return result[0];
            }
            default :
                return null;
        }
    }

    public static File downloadFile(Context context, String url) {
        // Returns null on any failure: an empty URL, a cache directory that cannot be made, an
        // oversized or empty body, a failed rename, or any exception.
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            File cacheDir = new File(context.getCacheDir(), "welcome_canvas");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return null;
            }
            File target = new File(cacheDir, hashToHex(url));
            // A cached file is reused only when it is non-empty and within the cap; otherwise it
            // is fetched again.
            if (target.isFile() && target.length() > 0 && target.length() <= MAX_ASSET_BYTES) {
                return target;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setRequestProperty("User-Agent", "InfiniteStream/0.4 Android");
                // getContentLength returns -1 when the length is unknown, which passes this check;
                // the running total below still enforces the cap.
                if (connection.getContentLength() > MAX_ASSET_BYTES) {
                    return null;
                }
                // Bytes go to a ".part" file, which is renamed into place only after a non-empty
                // download, so a partial download is not left under the target name.
                File tmp = new File(cacheDir, hashToHex(url) + ".part");
                long total = 0;
                try (InputStream in = connection.getInputStream()) {
                    try (FileOutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[16 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            total += read;
                            // Assets above the size cap are dropped.
                            if (total > MAX_ASSET_BYTES) {
                                tmp.delete();
                                return null;
                            }
                            out.write(buffer, 0, read);
                        }
                    }
                }
                if (total == 0 || !tmp.renameTo(target)) {
                    tmp.delete();
                    return null;
                }
                return target;
            } finally {
                // Disconnects on every path out of the try, including the early returns.
                connection.disconnect();
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    public static int getHeightPx(Context context, JsonObject block) {
        // A missing, unreadable or non-positive height_dp falls back to 180 dp; at density 2.0
        // that is 360 px.
        int dp = getIntOr(block, "height_dp", DEFAULT_HEIGHT_DP);
        if (dp <= 0) {
            dp = DEFAULT_HEIGHT_DP;
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Null when the key is absent, the value is not a JsonPrimitive, or the conversion throws.
     */
    public static String getStringOrNull(JsonObject json, String key) {
        try {
            if (json.members.containsKey(key) && json.get(key) instanceof JsonPrimitive) {
                return json.get(key).getAsString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns fallback when the key is absent, the value is not a JsonPrimitive, or getAsInt
     * throws.
     */
    public static int getIntOr(JsonObject json, String key, int fallback) {
        try {
            if (json.members.containsKey(key) && json.get(key) instanceof JsonPrimitive) {
                return json.get(key).getAsInt();
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    public static String hashToHex(String value) {
        try {
            // SHA-1 gives 20 bytes, so the name is 40 lowercase hex digits. Each byte is split
            // into high and low nibbles, masked so that negative bytes work: 0xA3 gives "a3".
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception ignored) {
            // If hashing fails, the shorter hex of String.hashCode is used instead.
            return Integer.toHexString(value.hashCode());
        }
    }

    public static synchronized void releasePlayers() {
        // A release is attempted for each player even if an earlier one throws, and then the list
        // is emptied.
        for (ExoPlayer player : players) {
            try {
                ((PlayerCore) player).release();
            } catch (Exception ignored) {
            }
        }
        players.clear();
    }
}
