package unnamed;

/**
 * One name for three things: the HMAC parameter constants (variants TINK, CRUNCHY, LEGACY,
 * NO_PREFIX and the hashes SHA1..SHA512, kind 0, text their name); a fixed-separator split
 * strategy (kind 11, text the separator); and a stream URL builder for an Xtream server
 * (kind 15, text the server base).
 */
public final class DrmKeyStatus implements SplitStrategy {
    public static final DrmKeyStatus TINK = new DrmKeyStatus("TINK", 0);
    public static final DrmKeyStatus CRUNCHY = new DrmKeyStatus("CRUNCHY", 0);
    public static final DrmKeyStatus LEGACY = new DrmKeyStatus("LEGACY", 0);
    public static final DrmKeyStatus NO_PREFIX = new DrmKeyStatus("NO_PREFIX", 0);
    public static final DrmKeyStatus SHA1 = new DrmKeyStatus("SHA1", 0);
    public static final DrmKeyStatus SHA224 = new DrmKeyStatus("SHA224", 0);
    public static final DrmKeyStatus SHA256 = new DrmKeyStatus("SHA256", 0);
    public static final DrmKeyStatus SHA384 = new DrmKeyStatus("SHA384", 0);
    public static final DrmKeyStatus SHA512 = new DrmKeyStatus("SHA512", 0);

    public final String separator;
    public final int kind;

    public DrmKeyStatus(String text, int kind) {
        this.separator = text;
        this.kind = kind;
    }

    private String base() {
        return separator.endsWith("/") ? separator.substring(0, separator.length() - 1) : separator;
    }

    private static String enc(String s) {
        return android.net.Uri.encode(s);
    }

    public String movieUrl(int id, String username, String password, String extension) {
        return base() + "/movie/" + enc(username) + "/" + enc(password) + "/" + id + "." + (extension == null || extension.isEmpty() ? "mp4" : extension);
    }

    public String episodeUrl(int id, String username, String password, String extension) {
        return base() + "/series/" + enc(username) + "/" + enc(password) + "/" + id + "." + (extension == null || extension.isEmpty() ? "mp4" : extension);
    }

    public String liveUrl(String username, String password, int id) {
        return base() + "/live/" + enc(username) + "/" + enc(password) + "/" + id + ".ts";
    }

    @Override
    public String toString() {
        return separator;
    }
}
