package unnamed;

/** A message for a target, delivered on the target's thread; senders may wait for it. */
public final class PendingMessage {
    public final MessageTarget target;
    public final int what;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public PendingMessage(MessageTarget target, int what, Object payload) {
        this.target = target;
        this.what = what;
        this.payload = payload;
    }

    /** Marks the message processed and wakes the threads waiting for it. */
    public final synchronized void wakeUp(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }
}
