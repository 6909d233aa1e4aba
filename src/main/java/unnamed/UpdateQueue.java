package unnamed;

import java.util.ArrayList;

/**
 * A value kept on two threads (media3 BackgroundThreadStateHandler): primaryValue belongs to the
 * background handler's thread, secondaryValue to the foreground one, and {@link SessionUpdate}s
 * carry changes between them. The same name also serves the list's adapter update queue
 * (RecyclerView AdapterHelper): pendingUpdates holds the {@link Op}s not yet applied and
 * updateTypes the kinds among them (1 add, 2 remove, 4 update, 8 move).
 */
public final class UpdateQueue {
    /** One pending adapter change. */
    public static final class Op {
        public final int cmd;
        public final int positionStart;
        public final int itemCount;
        public final Object payload;

        public Op(int cmd, int positionStart, int itemCount, Object payload) {
            this.cmd = cmd;
            this.positionStart = positionStart;
            this.itemCount = itemCount;
            this.payload = payload;
        }
    }

    public Object backgroundHandler;
    public Object foregroundHandler;
    public Object sender;
    public Object state;
    public Object primaryValue;
    public Object secondaryValue;
    public final ArrayList pendingUpdates = new ArrayList();
    public int updateTypes;

    public UpdateQueue() {
    }

    public UpdateQueue(ThreadHandler backgroundHandler, ThreadHandler foregroundHandler, MessageSender sender, Object initialValue) {
        this.backgroundHandler = backgroundHandler;
        this.foregroundHandler = foregroundHandler;
        this.sender = sender;
        this.state = initialValue;
        this.primaryValue = initialValue;
        this.secondaryValue = initialValue;
    }

    public final boolean hasPendingUpdates() {
        return !pendingUpdates.isEmpty();
    }

    public final Op obtainOp(Object payload, int cmd, int positionStart, int itemCount) {
        return new Op(cmd, positionStart, itemCount, payload);
    }
}
