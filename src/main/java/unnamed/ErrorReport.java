package unnamed;

/** Posts a failed recording stop to its ResultCallback8. */
public final class ErrorReport implements Runnable {
    public final ResultCallback8 target;
    public final Exception error;
    public final int kind;

    public ErrorReport(ResultCallback8 target, Exception error, int kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.onError(error);
    }
}
