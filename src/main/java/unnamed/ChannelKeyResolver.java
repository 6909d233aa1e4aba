package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Works out the service base E / guide base G of a source (its scheme://host:port), and loads
 * the static guide under it: meta.json and channels.json (TaskDispatcher case 10) and each
 * channel's prog/<key>.json (case 11), cached under cacheDir/guide.
 */
public final class ChannelKeyResolver {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final LruCache<String, ArrayList<Program>> cache = new LruCache<>(64);
    public final HashMap<String, String> epgNames = new HashMap<>();
    public String baseUrl = "";
    public String version = "";
    public boolean loaded;

    public ChannelKeyResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The base of the source's host, or null when there is no source. */
    public static String resolve(String host) {
        String url = ServerUrls.normalize(host);
        if (url.isEmpty()) return null;
        URI uri = URI.create(url);
        return uri.getScheme() + "://" + uri.getRawAuthority();
    }

    public static String resolveKey(String host) {
        return resolve(host);
    }

    public static String resolveApiBase(String host) {
        return resolve(host);
    }

    public static String keyFor(String host) {
        return resolve(host);
    }

    public static String findKey(String host) {
        return resolve(host);
    }

    /** Loads the guide's channel list under base, then tells the callback. */
    public void resolve(String base, LoadCallback callback) {
        executor.execute(new TaskDispatcher(this, base, callback, 10));
    }

    public File cacheDirectory() {
        File dir = new File(context.getCacheDir(), "guide/" + fileKey(baseUrl + "_" + version));
        dir.mkdirs();
        return dir;
    }

    public static String fileKey(String id) {
        return id.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static String download(String url) {
        return SettingsRepository.fetchString(url);
    }

    public static String readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return StreamApi.readAll(in);
        }
    }

    public static void writeFile(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static ArrayList<Program> parsePrograms(String raw) throws org.json.JSONException {
        return Program.parseList(raw);
    }
}
