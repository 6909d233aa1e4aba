package unnamed;

/**
 * A source that reads its item progressively through a data source and extractors. No timeline
 * is known before it is prepared, and it is one window, so it may be clipped.
 */
public final class DvrMediaSource implements MediaItem {
    public MediaItem2 mediaItem;
    public final DataSourceFactory dataSourceFactory;
    public final ItemClickListener extractorsFactory;
    public final KeysetHandle drmSessionManager;
    public final LoadPolicyFactory loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;

    public DvrMediaSource(MediaItem2 mediaItem, DataSourceFactory dataSourceFactory, ItemClickListener extractorsFactory,
                          KeysetHandle drmSessionManager, LoadPolicyFactory loadErrorHandlingPolicy,
                          int continueLoadingCheckIntervalBytes, Object unused) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    public Timeline getTimeline() {
        return null;
    }

    @Override
    public MediaItem2 getMediaItem2() {
        return mediaItem;
    }

    @Override
    public boolean isClippable() {
        return true;
    }

    @Override
    public void releasePeriod(MediaPeriod period) {
    }

    @Override
    public void applyMediaItem(MediaItem2 mediaItem) {
        this.mediaItem = mediaItem;
    }
}
