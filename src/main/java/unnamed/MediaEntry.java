package unnamed;

import java.util.List;

/** A media entry with a label and tags. */
public final class MediaEntry extends BaseMediaEntry {
    /** A label for the media. */
    public final String label;

    /** The tags of the media. */
    public final ByteStrings tags;

    /** Creates a new instance. */
    public MediaEntry(
            String url,
            MediaEntry tagItem,
            String label,
            long durationUs,
            int version,
            long byteRangeOffset,
            DrmInitData drmInitData,
            String initializationUrl,
            String mapUri,
            long mapByteRangeOffset,
            long mapByteRangeLength,
            boolean hasDiscontinuitySequence,
            List tags) {
        // label is not passed to the superclass. It is kept only in this class.
        super(
                url,
                tagItem,
                durationUs,
                version,
                byteRangeOffset,
                drmInitData,
                initializationUrl,
                mapUri,
                mapByteRangeOffset,
                mapByteRangeLength,
                hasDiscontinuitySequence);
        this.label = label;
        this.tags = ByteStrings.copyOf(tags);
    }

    /** Creates an entry without a parent entry, label or tags. */
    public MediaEntry(
            long mapByteRangeOffset, long mapByteRangeLength, String url, String initializationUrl, String mapUri) {
        // Note the argument order: the two map-range longs come first, then url, initializationUrl
        // and mapUri. The full constructor orders them differently, and swapped longs or Strings
        // still compile.
        this(
                url,
                null,
                "",
                0L,
                -1,
                -9223372036854775807L,
                null,
                initializationUrl,
                mapUri,
                mapByteRangeOffset,
                mapByteRangeLength,
                false,
                ClockSource.EMPTY);
    }

}
