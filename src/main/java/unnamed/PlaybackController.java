package unnamed;

/**
 * Collects analytics for one player (media3 DefaultAnalyticsCollector as the app's sessions see
 * it): the player, the tracker of its media periods, and the metrics listeners.
 */
public final class PlaybackController {
    public final MediaPlayerControl player;
    public final KeyTemplateFactory sourceTemplate;
    public final ThreadBoundTask metricsListeners = new ThreadBoundTask(Thread.currentThread());

    public PlaybackController(MediaPlayerControl player, KeyTemplateFactory sourceTemplate) {
        this.player = player;
        this.sourceTemplate = sourceTemplate;
    }
}
