package unnamed;

/** Told the outcome of a request: a task's result, or a keyed request's success or failure. */
public interface ResultListener {
    default void onResult(Event event) {
    }

    default void onSuccess(Object owner, int requestId, ErrorSink result) {
    }

    default void onFailure(Object owner, int requestId, Exception error) {
    }
}
