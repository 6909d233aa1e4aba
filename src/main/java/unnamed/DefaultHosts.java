package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The playback hosts tried for the catalogue when the user set none. No host is built in, so the
 * playlist's own host (ztv_server:user_host) is the one used.
 */
public final class DefaultHosts {
    public static final List<String> hosts = Collections.emptyList();

    private DefaultHosts() {
    }

    /** A typed host as a base URL ("tv.example:8080" -> "http://tv.example:8080"), "" when unreadable. */
    public static String normalize(String host) {
        return ServerUrls.normalize(host);
    }

    public static String canonicalize(String host) {
        return normalize(host).toLowerCase(Locale.ROOT);
    }

    /** The hosts in order, with the active one first when it is listed. */
    public static List<String> filter(String active, List<String> hosts) {
        ArrayList<String> out = new ArrayList<>(hosts);
        String key = canonicalize(active);
        for (int i = 0; i < out.size(); i++) {
            if (canonicalize(out.get(i)).equals(key)) {
                out.add(0, out.remove(i));
                break;
            }
        }
        return out;
    }
}
