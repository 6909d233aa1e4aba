package unnamed;

/** Builds the media source that plays an item. */
public interface MediaSourceFactory {
    MediaItem build(MediaItem2 item);

    MediaSourceFactory setEnabled(boolean enabled);

    MediaSourceFactory setSource(DrmProvider drmProvider);

    MediaSourceFactory setBufferSize(int size);
}
