package unnamed;

/**
 * Collects the player's analytics events (media3 DefaultAnalyticsCollector): each event is
 * stamped with an event time (a {@link SelectionKey}) and handed to the listeners in {@link #sink}.
 */
public final class UiDispatcher {
    /** The periods the player is playing and reading, as the events refer to them. */
    public static final class QueueTracker {
        public Object playingPeriod;
        public Object readingPeriod;
    }

    public final PlaybackSpeed clock;
    public final QueueTracker queueTracker = new QueueTracker();
    public final MessageSender sink = new MessageSender();
    public PlayerCore player;

    public UiDispatcher(PlaybackSpeed clock) {
        this.clock = clock;
    }

    public final SelectionKey currentTarget() {
        return eventTimeFor((MediaPeriodId) queueTracker.playingPeriod);
    }

    public final SelectionKey readingEventTime() {
        return eventTimeFor((MediaPeriodId) queueTracker.readingPeriod);
    }

    public final SelectionKey eventTimeFor(MediaPeriodId period) {
        Timeline timeline = player == null ? Timeline.EMPTY : player.getCurrentTimeline();
        int windowIndex = player == null ? 0 : player.getCurrentMediaItemIndex();
        long positionMs = player == null ? 0 : player.getCurrentPosition();
        return new SelectionKey(clock.elapsedRealtime(), timeline, windowIndex, null, positionMs, timeline, windowIndex, null, positionMs, 0);
    }

    public final void sendEvent(SelectionKey eventTime, int eventFlag, Callback event) {
        sink.sendEvent(eventFlag, event);
    }
}
