package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

/** Opens a stream's address once so the server has it ready when the player asks. */
public final class WarmupTask implements Runnable {
    public final String url;
    public final int kind;

    public WarmupTask(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(4000);
            c.setReadTimeout(4000);
            c.setRequestProperty("Range", "bytes=0-1023");
            c.getResponseCode();
            c.disconnect();
        } catch (Exception ignored) {
        }
    }
}
