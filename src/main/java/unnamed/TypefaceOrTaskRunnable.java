/*
 * One Runnable type carrying three different deferred jobs, chosen by kind. Kind 0 applies a
 * Typeface with a style to a TextView, kind 1 updates a SafeGateway under its lock, and any other
 * kind issues a timed request through a RequestOwner's TimeoutRequester. The int field style
 * carries the style, the limit or the flags, depending on kind.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.concurrent.Executor;

public final class TypefaceOrTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public final Object payload;

    public final int style;

    public TypefaceOrTaskRunnable(Object target, Object payload, int style, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.style = style;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TextView view = (TextView) this.target;
                Typeface typeface = (Typeface) this.payload;
                int style = this.style;
                view.setTypeface(typeface, style);
                return;
            case 1:
                SafeGateway safeGateway = (SafeGateway) this.target;
                ControlCategories savedParentalControlLevel = (ControlCategories) this.payload;
                int caiLimit = this.style;
                // The update runs while holding safeGateway.lock, so it cannot interleave with
                // other code that locks the same object.
                synchronized (safeGateway.lock) {
                    safeGateway.update(savedParentalControlLevel, caiLimit);
                    return;
                }
            default:
                RequestOwner owner = (RequestOwner) this.target;
                RequestCallback repCallback = (RequestCallback) this.payload;
                int flags = this.style;
                TimeoutRequester requester = owner.requester;
                // With no requester, the job does nothing and repCallback is never attached.
                if (requester != null) {
                    Event task;
                    synchronized (requester) {
                        TaskSource source = new TaskSource();
                        ApiCallBuilder builder = ApiCallBuilder.newBuilder();
                        ApiClient client;
                        builder.call = new KindedCall(18, client = requester.client);
                        builder.methodKey = 4501;
                        Event call = client.execute(0, builder.build());
                        // The call's completion reaches source twice: directly, and through an
                        // ExecutorListener that runs a second forwarder on
                        // DefaultExecutors.DEFAULT.
                        call.addListener(new CompletionForwarder(source));
                        CompletionForwarder forwarder = new CompletionForwarder(source);
                        TaskExecutor executor = DefaultExecutors.DEFAULT;
                        ExecutorListener listener = new ExecutorListener((Executor) executor, (CompletionListener) forwarder);
                        ((ListenerQueue) call.listener).add(listener);
                        call.dispatch();
                        // Give up on the request after the requester's timeout.
                        TaskDispatcher2 timeout = new TaskDispatcher2(20, source);
                        // Example: timeoutSeconds 30 gives a 30000 ms delay, and the 1000L factor
                        // keeps the product in long arithmetic.
                        long delayMs = requester.timeoutSeconds * 1000L;
                        requester.handler.postDelayed(timeout, delayMs);
                        task = source.task;
                    }
                    // The StoreCallback is attached to source.task only after the requester lock
                    // is released.
                    task.addListener(new StoreCallback(owner, repCallback, flags, 14));
                }
                return;
        }
    }
}
