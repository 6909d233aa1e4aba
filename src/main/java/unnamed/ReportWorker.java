/*
 * Builds a form body from the session and the problem fields, posts it on a background thread, and
 * delivers the outcome on the main thread. The executor has a single thread, so reports run one at
 * a time in submission order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the player's problem reports (and the storage-critical report) as a form POST to
 * {base}/report.php; the reply's "reference" reaches the callback as a ReportResult.
 */
public final class ReportWorker {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void submitReport(String base, Account session, String mediaType, int mediaId, String channelName, String label,
            String code, String detail, String device, ResultCallback8 callback) {
        executor.execute(() -> {
            try {
                // A null session sends an empty username and password instead of failing. Each
                // text value is URL-encoded so that &, = or spaces in it cannot split the form
                // fields; the int stream_id needs no encoding.
                String body = "username=" + StreamApi.urlEncodeComponent(session == null ? "" : session.username)
                        + "&password=" + StreamApi.urlEncodeComponent(session == null ? "" : session.password)
                        + "&media_type=" + StreamApi.urlEncodeComponent(mediaType) + "&stream_id=" + mediaId
                        + "&channel=" + StreamApi.urlEncodeComponent(channelName)
                        + "&label=" + StreamApi.urlEncodeComponent(label)
                        + "&code=" + StreamApi.urlEncodeComponent(code)
                        + "&detail=" + StreamApi.urlEncodeComponent(detail)
                        + "&device=" + StreamApi.urlEncodeComponent(device);
                // A failed request, or a reply that is not a JSON object, throws here and reaches
                // the catch below.
                JSONObject reply = new JSONObject(StreamApi.httpRequestV03(5000, 10000, base + "/report.php", body));
                if (!reply.optBoolean("ok", false)) {
                    // A reply whose ok is missing or false becomes an IOException with the
                    // server's error text, or "Report rejected" when the reply gives none.
                    throw new java.io.IOException(reply.optString("error", "Report rejected"));
                }
                // A reply without a reference yields an empty string.
                ReportResult result = new ReportResult(reply.optString("reference", ""));
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                mainHandler.post(() -> {
                    // A callback that is a StreamCallback gets onCancelled instead of onError, so
                    // it never sees the exception.
                    if (callback instanceof StreamCallback) {
                        ((StreamCallback) callback).onCancelled();
                    } else {
                        callback.onError(e);
                    }
                });
            }
        });
    }
}
