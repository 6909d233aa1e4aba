/*
 * Turns typed server addresses into a scheme, authority and path form.
 */
package unnamed;

import java.net.URI;

/** Playlist server addresses as the user types them. */
public final class ServerUrls {
    private ServerUrls() {
    }

    /** "example.com:8080/" -> "http://example.com:8080"; "" when no host can be read. */
    public static String normalize(String input) {
        if (input == null) return "";
        String s = input.trim();
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        if (s.isEmpty()) return "";
        if (!s.contains("://")) s = "http://" + s;
        try {
            URI uri = new URI(s);
            String scheme = uri.getScheme().toLowerCase();
            // Schemes other than http or https, such as ftp, give "", and so does an authority
            // with no parsable host.
            if (uri.getHost() == null || !(scheme.equals("http") || scheme.equals("https"))) return "";
            return scheme + "://" + uri.getRawAuthority() + (uri.getRawPath() == null ? "" : uri.getRawPath());
        } catch (Exception e) {
            return "";
        }
    }
}
