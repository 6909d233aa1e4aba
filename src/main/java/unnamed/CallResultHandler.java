package unnamed;

/** Receives a background call's result on the handler's thread; null when the call failed. */
public interface CallResultHandler {
    void onCallResult(Object result);
}
