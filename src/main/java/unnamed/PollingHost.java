package unnamed;

/**
 * Watches a player for lack of progress (media3 StuckPlayerDetector): its detectors check the
 * player on each batch of player events and report a timeout through the listener.
 */
public final class PollingHost {
    /** One stuck-player check, run again on every batch of player events. */
    public interface Detector {
        void refresh();
    }

    public final PlayerCore player;
    public final EventListener listener;
    public final MessageSender sender;
    public final PlaybackSpeed clock;
    public final Period period = new Period();
    public Detector playbackPoller;
    public Detector progressPoller;
    public Detector statusPoller;
    public Detector metadataPoller;

    public PollingHost(PlayerCore player, EventListener listener, MessageSender sender, PlaybackSpeed clock) {
        this.player = player;
        this.listener = listener;
        this.sender = sender;
        this.clock = clock;
    }
}
