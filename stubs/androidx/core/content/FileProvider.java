// Stands in for androidx FileProvider: the path helper that content-root resolution uses.
package androidx.core.content;

public class FileProvider {
    /** The path without one trailing slash, if it has one. */
    public static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
