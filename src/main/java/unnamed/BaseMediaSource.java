package unnamed;

/**
 * A media source that wraps a child source (media3 WrappingMediaSource): it prepares the child,
 * takes its timelines and publishes its own.
 */
public abstract class BaseMediaSource {
    public final MediaItem mediaItem;
    /** The timeline last published, or null. */
    public Timeline timeline;
    public boolean childPrepared;

    protected BaseMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public abstract void prepareIfNeeded();

    public abstract MediaPeriodHolder createPeriod(MediaPeriodId id, Allocator allocator, long positionUs);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void updateSourceData(MediaItem2 mediaItem);

    public abstract MediaPeriodId resolvePeriodId(MediaPeriodId id);

    /** The child reported a new timeline. */
    public abstract void onTimelineChanged(Timeline timeline);

    public void resetState() {
        childPrepared = false;
        timeline = null;
    }

    /** Prepares the child: a timeline it already knows is taken at once. */
    protected final void prepareChildSource() {
        childPrepared = true;
        Timeline childTimeline = mediaItem.getTimeline();
        if (childTimeline != null) {
            onTimelineChanged(childTimeline);
        }
    }

    protected final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
    }
}
