/*
 * Defers a completion listener: onComplete hands the call to the executor, so a direct executor
 * such as Runnable::run runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs a completion listener on an executor. */
public final class ExecutorListener implements CompletionListener {
    final Executor executor;
    final CompletionListener listener;

    public ExecutorListener(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Event task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
