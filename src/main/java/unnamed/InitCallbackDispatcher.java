/*
 * Posted as a Runnable. On run, it gives every callback in the list the same outcome, in list
 * order.
 */
package unnamed;

import java.util.List;

/** Tells emoji init callbacks the load outcome: state 1 loaded, otherwise failed with error. */
public final class InitCallbackDispatcher implements Runnable {
    final List callbacks;
    final int loadState;
    final Throwable error;

    public InitCallbackDispatcher(List callbacks, int loadState, Throwable error) {
        this.callbacks = callbacks;
        this.loadState = loadState;
        this.error = error;
    }

    @Override
    public void run() {
        for (Object callback : callbacks) {
            // The state is tested again for each callback. Only failing callbacks get error, which
            // may be whatever was passed in.
            if (loadState == 1) {
                ((InitListener) callback).onInitialized();
            } else {
                ((InitListener) callback).onFailed(error);
            }
        }
    }
}
