package unnamed;

/** Kind 2: hands a background call's result to its handler. */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final CallResultHandler handler;
    public final Object result;

    public ResultRunnable(int kind, CallResultHandler handler, Object result) {
        this.kind = kind;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        handler.onCallResult(result);
    }
}
