/*
 * Holds segment data in final fields only. The constructor copies each of its eleven arguments
 * into the matching field without any checks, so a null URL, key URI, IV or DRM data is stored as
 * given.
 */
package unnamed;

/** A media segment of a playlist: where its bytes are, how long it plays and how it is encrypted. */
public class BaseMediaEntry {
    public final String url;
    public final MediaEntry initializationSegment;
    public final long durationUs;
    public final int relativeDiscontinuitySequence;
    public final long relativeStartTimeUs;
    public final DrmInitData drmInitData;
    public final String fullSegmentEncryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    public final long byteRangeLength;
    public final boolean hasGapTag;

    /**
     * The arguments follow field order, from url first to hasGapTag last. Swapping the two long
     * byte-range values, or the two String key values, still compiles and silently stores wrong
     * data.
     */
    public BaseMediaEntry(String url, MediaEntry initializationSegment, long durationUs, int relativeDiscontinuitySequence,
                          long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri,
                          String encryptionIV, long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
