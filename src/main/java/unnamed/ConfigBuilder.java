package unnamed;

/**
 * Chained setters return the builder; build then converts a MediaItem2 into a MediaItem.
 */
public interface ConfigBuilder {
    MediaItem build(MediaItem2 item);

    ConfigBuilder setEnabled(boolean enabled);

    ConfigBuilder setSource(MediaSourceFactory source);

    ConfigBuilder setBufferSize(int bufferSize);
}
