package unnamed;

/** MIME type helpers (obfuscated copy of the engine's MimeTypes). */
public final class lh0 {
    public static String n(String mimeType) {
        return MimeTypes.of(mimeType);
    }
}
