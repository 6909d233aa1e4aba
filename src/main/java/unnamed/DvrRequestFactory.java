/*
 * Builds DvrMediaSource instances from a media item using collaborators fixed at construction. The
 * setter overrides ignore their argument and return this, so nothing changes after creation.
 */
package unnamed;

public final class DvrRequestFactory implements MediaSourceFactory {
    public final DataSourceFactory transport;
    public final ItemClickListener cache;
    public final FontAttributes keyFactory;
    public final LoadPolicyFactory pool;
    public final int bufferSize;

    public DvrRequestFactory(DataSourceFactory cacheDataSourceFactory, ExtractorFactory poolConfig) {
        ItemClickListener itemClickListener = new ItemClickListener(20, poolConfig);
        FontAttributes defaultLoadErrorHandlingPolicy = new FontAttributes();
        LoadPolicyFactory loadBalancer = new LoadPolicyFactory(-1);
        this.transport = cacheDataSourceFactory;
        this.cache = itemClickListener;
        this.keyFactory = defaultLoadErrorHandlingPolicy;
        this.pool = loadBalancer;
        // 1048576 bytes is 1024 × 1024, passed unchanged to every source built.
        this.bufferSize = 1048576;
    }

    @Override
    public final MediaItem build(MediaItem2 mediaItem) {
        // Calling getClass() makes a media item without a localConfiguration fail with
        // NullPointerException before any source is made. The keyset from keyFactory is passed as
        // the source's DRM argument.
        mediaItem.localConfiguration.getClass();
        KeysetHandle drm = this.keyFactory.getKeyset(mediaItem);
        return new DvrMediaSource(mediaItem, this.transport, this.cache, drm, this.pool, this.bufferSize, null);
    }

    @Override
    public final MediaSourceFactory setSource(DrmProvider sessionManager) {
        return this;
    }

    @Override
    public final MediaSourceFactory setEnabled(boolean loadErrorHandlingPolicy) {
        return this;
    }

    @Override
    public final MediaSourceFactory setBufferSize(int downloadConductor) {
        return this;
    }
}
