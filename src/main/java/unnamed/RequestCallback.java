package unnamed;

/** Told the outcome of a request it was handed with: the finished task and the request's flags. */
public interface RequestCallback {
    void onRequestComplete(Event task, int flags);
}
