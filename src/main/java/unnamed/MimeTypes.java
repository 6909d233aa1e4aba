package unnamed;

/** MIME type strings as the extractors pass them on (normalized to lower case). */
public final class MimeTypes {
    public static String of(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(java.util.Locale.ROOT);
    }

    public static String getMimeType(String mimeType) {
        return of(mimeType);
    }

    public static String n(String mimeType) {
        return of(mimeType);
    }
}
