package unnamed;

/** Hands a finished task's outcome on to another task's source; the first outcome wins. */
public final class CompletionForwarder implements CompletionListener {
    final TaskSource source;

    public CompletionForwarder(TaskSource source) {
        this.source = source;
    }

    @Override
    public void onComplete(Event task) {
        if (task.exception != null) {
            source.trySetException(task.exception);
        } else {
            source.trySetResult((Boolean) task.result);
        }
    }
}
