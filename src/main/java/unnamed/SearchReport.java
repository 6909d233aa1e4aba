/*
 * Builds a URL-encoded form whose fields are the account's username and password followed by the
 * given key/value pairs. It posts the form and drops any failure.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a search analytics form with the account's credentials; failures are ignored. */
final class SearchReport {
    static void post(String url, Account account, String... pairs) {
        StringBuilder body = new StringBuilder("username=").append(StreamApi.urlEncodeComponent(account.username))
                .append("&password=").append(StreamApi.urlEncodeComponent(account.password));
        // Keys are appended as given and only values are encoded. With pairs {"a","1","b"}, only
        // a=1 is added because the unpaired trailing key fails i + 1 < 3.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.append('&').append(pairs[i]).append('=').append(StreamApi.urlEncodeComponent(pairs[i + 1]));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(4000);
            c.setReadTimeout(6000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the exchange. The connect and read timeouts of 4
            // s and 6 s bound how long the caller blocks.
            c.getResponseCode();
            c.disconnect();
        } catch (Exception ignored) {
        }
    }
}
