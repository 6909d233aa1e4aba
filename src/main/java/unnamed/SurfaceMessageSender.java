package unnamed;

/** Runs frame work under the frame lock after flushing the pending messages (DispatchTask case 0). */
public final class SurfaceMessageSender {
    public final MessageSender source;
    public final FrameLockKeeper lockKeeper;

    public SurfaceMessageSender(MessageSender source, FrameLockKeeper lockKeeper) {
        this.source = source;
        this.lockKeeper = lockKeeper;
    }
}
