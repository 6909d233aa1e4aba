/*
 * Runs a subclass's doWork under the API client's lock and reports a RequestException as a failed
 * result instead of letting it escape. When shouldCheck is false, execute first requires the
 * client's callbacks list to be empty and throws otherwise.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseApiResult extends BasePendingResult {
    public final ApiClient apiClient;
    public ListenerDispatcher resultHandler;
    public final boolean shouldCheck;

    public BaseApiResult(ApiClient apiClient, boolean shouldCheck) {
        super();
        this.apiClient = apiClient;
        this.shouldCheck = shouldCheck;
    }

    @Override
    public final ResultData b(Status status) {
        return new StatusResult(status, 1);
    }

    /**
     * Created lazily on the first call and reused afterwards, so every later caller gets the same
     * dispatcher bound to this result.
     */
    public final ResultListener getListener() {
        if (this.resultHandler == null) {
            this.resultHandler = new ListenerDispatcher(5, this);
        }
        return this.resultHandler;
    }

    public abstract void doWork() throws RequestException;

    public final void execute() {
        if (!this.shouldCheck) {
            ApiClient apiClient = this.apiClient;
            Iterator it = apiClient.callbacks.iterator();
            if (it.hasNext()) {
                throw ResourceIds.unexpectedElement(it);
            }
            for (ApiListener listener : (CopyOnWriteArrayList<ApiListener>) apiClient.listeners) {
                listener.getClass();
            }
        }
        try {
            // doWork runs while holding apiClient.lock, so it is serialized with any other code
            // synchronized on that object.
            synchronized (this.apiClient.lock) {
                doWork();
            }
        } catch (RequestException e) {
            // 2100: generic request failure status
            f(new StatusResult(new Status(2100, null, null, null), 1));
        }
    }
}
