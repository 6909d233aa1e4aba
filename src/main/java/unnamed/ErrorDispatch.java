package unnamed;

/** Reports a failed page request to its callback on the main thread. */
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
            case 3:
                ((MultiModeHandler) target).onError();
                return;
            case 4:
                ((ResultCallback) target).onFailure();
                return;
            case 5:
                ((PageCallback2) target).onError();
                return;
            default:
                ((StatusCallback) target).onFailure();
        }
    }
}
