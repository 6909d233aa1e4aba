package unnamed;

import android.os.Handler;

/** Sends requests on a client and gives up on each after timeoutSeconds. */
public final class TimeoutRequester {
    public final ApiClient client;
    public final Handler handler;
    public final long timeoutSeconds;

    public TimeoutRequester(ApiClient client, Handler handler, long timeoutSeconds) {
        this.client = client;
        this.handler = handler;
        this.timeoutSeconds = timeoutSeconds;
    }
}
