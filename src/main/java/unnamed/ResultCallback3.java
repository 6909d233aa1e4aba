package unnamed;

/** Receives the result or the failure of a background job, on the main thread. */
public interface ResultCallback3 {
    void onResult(Object result);

    void onError(Exception error);
}
