package unnamed;

import com.google.android.gms.common.api.Status;

/** Kind 5: turns a finished task into the result of its BaseApiResult (status 2100 on failure). */
public final class ListenerDispatcher implements ResultListener {
    public final int kind;
    public final Object target;

    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Event event) {
        BaseApiResult result = (BaseApiResult) target;
        Status status = event.exception == null ? Status.l : new Status(2100, event.exception.getMessage(), null, null);
        result.f(new StatusResult(status, 1));
    }
}
