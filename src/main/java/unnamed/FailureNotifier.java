package unnamed;

/** Posts a failure to a ResultCallback8. */
public final class FailureNotifier implements Runnable {
    public final ResultCallback8 target;
    public final Exception error;
    public final int kind;

    public FailureNotifier(ResultCallback8 target, Exception error, int kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.onError(error);
    }
}
