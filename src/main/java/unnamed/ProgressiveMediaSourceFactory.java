package unnamed;

/** The default media source factory: every item is read progressively. */
public final class ProgressiveMediaSourceFactory {
    public final DataSourceFactory dataSourceFactory;
    public final ExtractorFactory extractorFactory;

    public ProgressiveMediaSourceFactory(DataSourceFactory dataSourceFactory, ExtractorFactory extractorFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
    }

    public MediaItem createMediaSource(MediaItem2 item) {
        return new DvrMediaSource(item, dataSourceFactory, new ItemClickListener(20, extractorFactory),
                KeysetHandle.DRM_UNSUPPORTED, new LoadPolicyFactory(-1), 1048576, null);
    }
}
