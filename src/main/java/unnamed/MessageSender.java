package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sends messages and events on one thread's handler: numbered messages (sendMessage(int),
 * cancelMessage), objects handed to the handler's receiver (sendMessage(Object)), runnables
 * (send), and events queued for every listener and delivered by flush() (sendEvent).
 */
public class MessageSender {
    public final Handler handler;
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Callback> queuedEvents = new ArrayDeque<>();

    public MessageSender() {
        this(new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()));
    }

    public MessageSender(Handler handler) {
        this.handler = handler;
    }

    public boolean sendMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    /** Hands the object to the handler's receiver as message 0. */
    public boolean sendMessage(Object message) {
        return handler.sendMessage(handler.obtainMessage(0, message));
    }

    public void cancelMessage(int what) {
        handler.removeMessages(what);
    }

    public boolean send(Runnable update) {
        return handler.post(update);
    }

    /** Queues the event for every listener; flush() delivers it. */
    public void sendEvent(int eventFlag, Callback event) {
        queuedEvents.add(event);
    }

    public void flush() {
        Callback event;
        while ((event = queuedEvents.poll()) != null) {
            for (Object listener : listeners) {
                event.invoke(listener);
            }
        }
    }
}
