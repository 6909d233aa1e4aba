/*
 * Mutable holder for media format fields that build() turns into a Format by passing the builder
 * itself. The no-argument constructor marks most numeric fields as unset with -1.
 * subsampleOffsetUs starts at Long.MAX_VALUE, pixelWidthHeightRatio at 1.0, cueReplacementBehavior
 * at 1, and drmFlags and ordinal at 0. Callers assign the public fields directly before calling
 * build.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public int width;
    public List initializationData;
    public int encoderPadding;
    public int colorStandard;
    public int colorTransfer;
    public int ordinal;
    public int rotationDegrees;
    public int maxInputSize;
    public int accessibilityFlags;
    public List subsamples;
    public int colorRange;
    public int stereoMode;
    public float pixelWidthHeightRatio;
    public String containerMimeType;
    public DrmInitData cryptoType;
    public String id;
    public String label;
    public int seekPreRollUs;
    public int tileCountVertical;
    public CommentMetadata metadata;
    public int roleFlags;
    public int pcmEncoding;
    public int encoderDelay;
    public long subsampleOffsetUs;
    public boolean hasOther;
    public int selectionFlags;
    public int drmFlags;
    public float frameRate;
    public String sampleMimeType;
    public int bitrate;
    public int height;
    public int tileCountHorizontal;
    public int seekPostRollUs;
    public int channelCount;
    public int sampleRate;
    public DrmInitData drmInitData;
    public String roleFlagsText;
    public String codecs;
    public String language;
    public ByteStrings colorInfo;
    public int cueReplacementBehavior;


    /**
     * Ignores its argument and skips every default below, so fields keep Java's zero, null and
     * false values instead of the -1 markers.
     */
    public FormatBuilder(int i) {
    }

    public FormatBuilder() {
        ListBackedSequence defaultSequence = ByteStrings.EMPTY_SEQUENCE;
        this.colorInfo = ClockSource.EMPTY;
        this.maxInputSize = -1;
        this.width = -1;
        this.height = -1;
        this.rotationDegrees = -1;
        // Long.MAX_VALUE is the unset value here, not -1.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.encoderPadding = -1;
        this.accessibilityFlags = -1;
        this.selectionFlags = -1;
        this.roleFlags = -1;
        this.frameRate = -1.0f;
        this.pixelWidthHeightRatio = 1.0f;
        this.colorTransfer = -1;
        this.colorStandard = -1;
        this.colorRange = -1;
        this.tileCountHorizontal = -1;
        this.tileCountVertical = -1;
        this.stereoMode = -1;
        this.cueReplacementBehavior = 1;
        this.seekPreRollUs = -1;
        this.seekPostRollUs = -1;
        this.drmFlags = 0;
        this.ordinal = 0;
    }

    /**
     * Format receives the builder itself, so it sees the field values as they stand at this call.
     */
    public final Format build() {
        return new Format(this);
    }
}
