package unnamed;

/** Listens on a session client's channel (TaskRunnable kind 1 routes its messages). */
public class ChannelListener {
    public final SessionClient client;

    public ChannelListener(SessionClient client) {
        this.client = client;
    }
}
