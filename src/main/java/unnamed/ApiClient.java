package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A client of a Play services / Cast API and its message channel. No service or receiver is
 * reachable here, so the client never connects: calls fail and requests wait.
 */
public class ApiClient {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    public final ArrayList callbacks = new ArrayList();
    public final CopyOnWriteArrayList<ApiListener> listeners = new CopyOnWriteArrayList<>();

    public boolean isConnected() {
        return false;
    }

    /** Sends the queued ids to the receiver; they stay queued while none is connected. */
    public void flushIds(Collection ids) {
        if (isConnected()) ids.clear();
    }

    public void onMessage(String message) {
        for (ApiListener listener : listeners) listener.onMessage(message);
    }

    /** Runs a call on the service; returns its task, failed while the service is unreachable. */
    public Event execute(int kind, ApiCallBuilder call) {
        TaskSource source = new TaskSource();
        source.trySetException(new RequestException("API " + call.methodKey + " unavailable: not connected"));
        return source.task;
    }

    /** The result of a request made while disconnected: status 17, API not connected. */
    public static BasePendingResult immediateResult() {
        ApiCallTask task = new ApiCallTask(null, new int[0], 0);
        task.f(task.b(new Status(17, "API not connected", null, null)));
        return task;
    }

    public static void enqueue(ApiCallTask task) {
        task.execute();
    }
}
