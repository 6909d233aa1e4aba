package unnamed;

/** A household alert waiting to be shown: the stream to switch to, its text and button label. */
public final class PendingLaunch {
    public final int streamId;
    public final Object title;
    public final Object action;
    public final String channel;

    public PendingLaunch(int streamId, String title, String action, String channel) {
        this.streamId = streamId;
        this.title = title;
        this.action = action;
        this.channel = channel;
    }
}
