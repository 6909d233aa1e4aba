/*
 * Bundles a Handler and a UiDispatcher with a pending flag that starts false.
 */
package unnamed;

import android.os.Handler;

public final class MainThreadQueue {
    public final Handler handler;
    public final UiDispatcher dispatcher;
    public boolean pending;

    public MainThreadQueue(Handler handler, UiDispatcher dispatcher) {
        this.handler = handler;
        this.dispatcher = dispatcher;
    }
}
