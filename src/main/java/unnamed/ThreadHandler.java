package unnamed;

import android.os.Handler;

/** A handler bound to one thread's looper (media3 HandlerWrapper). */
public final class ThreadHandler {
    public final Handler handler;

    public ThreadHandler(Handler handler) {
        this.handler = handler;
    }

    /** A message for this handler's thread, sent by {@link Msg#send()}. */
    public final Msg createMessage(int what, Object obj) {
        return new Msg(handler.obtainMessage(what, obj));
    }

    public static final class Msg {
        public final android.os.Message message;

        Msg(android.os.Message message) {
            this.message = message;
        }

        public final void send() {
            message.sendToTarget();
        }
    }

    public final boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
