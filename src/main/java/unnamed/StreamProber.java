package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks candidate stream URLs before playback (TaskDispatcher case 2): a ranged GET of the first
 * 16 KiB, then a sniff of the container. Results are cached per URL.
 */
public final class StreamProber {
    public static final Map<String, ProbeResult> probeCache = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void probeAsync(String url, IntCallback callback) {
        executor.execute(new TaskDispatcher(this, url, callback, 2));
    }

    public static ProbeResult unsupported() {
        return new ProbeResult(false, "unsupported", 0L);
    }

    /** A GET of bytes 0..lastByte that leaves redirects to the caller. */
    public static HttpURLConnection openConnection2(String url, long lastByte) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(5000);
        c.setReadTimeout(8000);
        c.setRequestProperty("User-Agent", StreamApi.USER_AGENT);
        c.setRequestProperty("Range", "bytes=0-" + lastByte);
        return c;
    }

    /** valid when the head is a known container (label ts, mp4, mkv, hls) or a video/audio type; timestamp = total bytes. */
    public static ProbeResult probe(byte[] head, long total, String contentType) {
        String label = null;
        if (head.length >= 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
            label = "mp4";
        } else if (head.length >= 4 && (head[0] & 0xFF) == 0x1A && (head[1] & 0xFF) == 0x45
                && (head[2] & 0xFF) == 0xDF && (head[3] & 0xFF) == 0xA3) {
            label = "mkv";
        } else if (head.length >= 7 && new String(head, 0, 7, StandardCharsets.US_ASCII).equals("#EXTM3U")) {
            label = "hls";
        } else if (head.length > 188 && head[0] == 0x47 && head[188] == 0x47) {
            label = "ts";
        } else if (contentType != null && (contentType.startsWith("video/") || contentType.startsWith("audio/"))) {
            label = contentType;
        }
        return label == null ? unsupported() : new ProbeResult(true, label, total);
    }
}
