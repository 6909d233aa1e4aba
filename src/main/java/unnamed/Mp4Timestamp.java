package unnamed;

/** Holds MP4 creation time, modification time and timescale metadata. */
public final class Mp4Timestamp implements Mp4Metadata {

    /**
     * The creation timestamp.
     */
    public final long creationTime;

    /**
     * The modification timestamp.
     */
    public final long modificationTime;

    /**
     * The timescale.
     */
    public final long timescale;

    /**
     * Creates a new {@link Mp4Timestamp} instance.
     *
     * @param creationTime     The creation timestamp.
     * @param modificationTime The modification timestamp.
     * @param timescale        The timescale.
     */
    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        // Values are stored as given. A zero or negative timescale is not rejected.
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    /**
     * Nothing is added to the builder, and the bytes and format below are null, so callers must
     * handle null.
     */
    @Override
    public final void populateBuilder(MediaRequestBuilder builder) {
    }

    @Override
    public final byte[] getMetadataBytes() {
        return null;
    }

    @Override
    public final Format getFormat() {
        return null;
    }

    /**
     * All three fields are compared, the same ones hashCode combines. Changing one side means
     * changing the other.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mvhd = (Mp4Timestamp) other;
        return creationTime == mvhd.creationTime
                && modificationTime == mvhd.modificationTime
                && timescale == mvhd.timescale;
    }

    @Override
    public final int hashCode() {
        // This uses 17/31 accumulation over creationTime, modificationTime and timescale, in that
        // order.
        int result = 17;
        result = 31 * result + ConfigStore.hashLong(creationTime);
        result = 31 * result + ConfigStore.hashLong(modificationTime);
        result = 31 * result + ConfigStore.hashLong(timescale);
        return result;
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time="
                + creationTime
                + ", modification time="
                + modificationTime
                + ", timescale="
                + timescale;
    }

}
