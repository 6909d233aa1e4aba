/*
 * Carries a target, an exception and a kind; when run, the kind alone decides which callback type
 * the target is cast to.
 */
package unnamed;

/** Reports a failed request to its callback on the main thread: 0 and 1 a ResultCallback8, 3-6 a page's callback. */
public final class ErrorDispatch implements Runnable {
    public final Object target;
    public final Exception error;
    public final int kind;

    public ErrorDispatch(Object target, Exception error, int kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            // Only kinds 0 and 1 pass the exception on; every other branch calls a no-argument
            // method, so the error goes no further there.
            case 1:
                ((ResultCallback8) target).onError(error);
                return;
            case 3:
                ((MultiModeHandler) target).onError();
                return;
            case 4:
                ((ResultCallback) target).onFailure();
                return;
            case 5:
                ((PageCallback2) target).onError();
                return;
            // Any kind without a case, such as 2, 6 or a negative value, lands here; a target that
            // is not a StatusCallback throws ClassCastException.
            default:
                ((StatusCallback) target).onFailure();
        }
    }
}
