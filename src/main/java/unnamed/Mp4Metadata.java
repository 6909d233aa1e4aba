package unnamed;

/**
 * An entry of a track's metadata. Each kind of entry names the three operations its own way (the
 * format it wraps, its raw bytes, what it adds to a media metadata builder); none does more than
 * these defaults.
 */
public interface Mp4Metadata {
    default Format getFormat() { return null; }

    default Format getMetadata() { return null; }

    default byte[] getData() { return null; }

    default byte[] getMetadataBytes() { return null; }

    default byte[] getRawBytes() { return null; }

    default void consume(MediaRequestBuilder builder) {}

    default void populate(MediaRequestBuilder builder) {}

    default void populateBuilder(MediaRequestBuilder builder) {}

    default void configure(MediaRequestBuilder builder) {}
}
