package unnamed;

/**
 * An analytics event handed to the collector's listeners (5: audio session id, 14: player
 * released, 21: audio disabled, 29: audio input format changed). The app registers no analytics
 * listener that takes these, so each listener ignores it.
 */
public final class AnalyticsCallback implements Callback {
    public final int kind;

    public AnalyticsCallback(int kind) {
        this.kind = kind;
    }
}
