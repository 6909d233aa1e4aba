/*
 * Holds an immutable set of track-selection settings copied field by field from a
 * ParametersBuilder; buildUpon turns it back into a builder through setFrom. DEFAULT is built from
 * a fresh builder during class initialization. equals compares every field, and hashCode folds the
 * same fields into a 31-based hash, so both must change together whenever a field is added.
 */
package unnamed;

public class TrackParameters {
  public static final TrackParameters DEFAULT;

  public final ByteStrings preferredAudioLanguages;

  public final ByteStrings preferredVideoMimeTypes;

  public final ByteStrings preferredTextLanguages;

  public final ByteStrings preferredAudioRoleFlags;

  public final ByteStrings preferredTextRoleFlags;

  public final ByteStrings ignoredTextSelectionFlags;

  public final int disabledTrackTypes;

  public final ByteStrings selectionOverrides;

  public final Options rendererConfig;

  public final boolean exceedRendererCapabilities;

  public final int tunnelingAudioSessionId;

  public final int maxVideoWidth;

  public final int maxVideoHeight;

  public final int maxVideoFrameRate;

  public final int maxVideoBitrate;

  public final int minVideoWidth;

  public final int minVideoHeight;

  public final boolean forceLowestBitrate;

  public final boolean forceHighestSupportedBitrate;

  public final int maxAudioChannelCount;

  public final ByteStrings allowedAudioMimeTypes;

  public final FrozenMap overrides;

  public final ImmutableSet trackSelectionHints;

  static {
    ParametersBuilder builder = new ParametersBuilder();
    // Built from a builder made with the no-argument constructor, so DEFAULT holds that builder's
    // initial values.
    DEFAULT = new TrackParameters(builder);
    PrefsUtil.keysOf(1, 2, 3, 4, 5);
    PrefsUtil.keysOf(6, 7, 8, 9, 10);
    PrefsUtil.keysOf(11, 12, 13, 14, 15);
    PrefsUtil.keysOf(16, 17, 18, 19, 20);
    PrefsUtil.keysOf(21, 22, 23, 24, 25);
    PrefsUtil.keysOf(26, 27, 28, 29, 30);
    PrefsUtil.keysOf(31, 32, 33, 34, 35);
    AudioConstants.keyOf(36);
    AudioConstants.keyOf(37);
    AudioConstants.keyOf(38);
  }

  /**
   * Several fields here take values from builder fields with different names, for example
   * minVideoWidth from viewportWidth and tunnelingAudioSessionId from maxAudioBitrate. Any change
   * to this mapping needs a matching change in setFrom for buildUpon to round-trip.
   */
  public TrackParameters(ParametersBuilder builder) {
    maxVideoWidth = builder.maxVideoWidth;
    maxVideoHeight = builder.maxVideoHeight;
    maxVideoFrameRate = builder.maxVideoFrameRate;
    maxVideoBitrate = builder.maxVideoBitrate;
    minVideoWidth = builder.viewportWidth;
    minVideoHeight = builder.viewportHeight;
    forceLowestBitrate = builder.forceLowestBitrate;
    forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;

    preferredAudioLanguages = builder.preferredAudioLanguage;
    preferredVideoMimeTypes = builder.preferredVideoMimeTypes;
    preferredTextLanguages = builder.preferredTextLanguage;
    preferredAudioRoleFlags = builder.preferredAudioRoleFlags;
    disabledTrackTypes = builder.disabledTrackTypeFlags;
    selectionOverrides = builder.preferredVideoLanguage;
    maxAudioChannelCount = builder.maxAudioChannelCount;
    preferredTextRoleFlags = builder.preferredTextRoleFlags;
    rendererConfig = builder.selectionOverrides;
    ignoredTextSelectionFlags = builder.allowAudioMixedMimeTypeAdaptiveness;
    exceedRendererCapabilities = builder.allowVideoMixedMimeTypeAdaptiveness;
    allowedAudioMimeTypes = builder.preferredAudioMimeTypes;
    tunnelingAudioSessionId = builder.maxAudioBitrate;

    // Only overrides and trackSelectionHints go through copyOf; every other reference field is
    // stored as given.
    overrides = FrozenMap.copyOf(builder.overrides);
    trackSelectionHints = ImmutableSet.copyOf(builder.disabledTrackTypes);
  }

  public ParametersBuilder buildUpon() {
    // Starts from the int constructor, and setFrom then loads this object's values into the new
    // builder.
    ParametersBuilder builder = new ParametersBuilder(0);
    builder.setFrom(this);
    return builder;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackParameters other = (TrackParameters) obj;

    // Every reference field is dereferenced, so all must be non-null. overrides alone is compared
    // through Equality.isEqual.
    return this.maxVideoWidth == other.maxVideoWidth
            && this.maxVideoHeight == other.maxVideoHeight
            && this.maxVideoFrameRate == other.maxVideoFrameRate
            && this.maxVideoBitrate == other.maxVideoBitrate
            && this.forceHighestSupportedBitrate == other.forceHighestSupportedBitrate
            && this.minVideoWidth == other.minVideoWidth
            && this.minVideoHeight == other.minVideoHeight
            && this.forceLowestBitrate == other.forceLowestBitrate
            && this.preferredAudioLanguages.equals(other.preferredAudioLanguages)
            && this.preferredVideoMimeTypes.equals(other.preferredVideoMimeTypes)
            && this.preferredTextLanguages.equals(other.preferredTextLanguages)
            && this.preferredAudioRoleFlags.equals(other.preferredAudioRoleFlags)
            && this.disabledTrackTypes == other.disabledTrackTypes
            && this.selectionOverrides.equals(other.selectionOverrides)
            && this.maxAudioChannelCount == other.maxAudioChannelCount
            && this.preferredTextRoleFlags.equals(other.preferredTextRoleFlags)
            && this.rendererConfig.equals(other.rendererConfig)
            && this.allowedAudioMimeTypes.equals(other.allowedAudioMimeTypes)
            && this.ignoredTextSelectionFlags.equals(other.ignoredTextSelectionFlags)
            && this.exceedRendererCapabilities == other.exceedRendererCapabilities
            && this.tunnelingAudioSessionId == other.tunnelingAudioSessionId
            && Equality.isEqual(this.overrides, other.overrides)
            && this.trackSelectionHints.equals(other.trackSelectionHints);
  }

  @Override
  public int hashCode() {
    // Uses every field that equals compares, except rendererConfig, which is replaced by the
    // constant 29791 (31³). The extra multipliers, 961 (31²) and 28629151 (31⁵), change only the
    // weighting, so equal objects still hash alike.
    int result = 1;
    result = 31 * result + maxVideoWidth;
    result = 31 * result + maxVideoHeight;
    result = 31 * result + maxVideoFrameRate;
    result = 31 * result + maxVideoBitrate;
    result = 28629151 * result + (forceHighestSupportedBitrate ? 1 : 0);
    result = 31 * result + minVideoWidth;
    result = 31 * result + minVideoHeight;
    result = 31 * result + (forceLowestBitrate ? 1 : 0);
    result = 31 * result + preferredAudioLanguages.hashCode();
    result = 31 * result + preferredVideoMimeTypes.hashCode();
    result = 31 * result + preferredTextLanguages.hashCode();
    result = 961 * result + preferredAudioRoleFlags.hashCode();
    result = 961 * result + disabledTrackTypes;
    result = 31 * result + selectionOverrides.hashCode();
    result = 31 * result + maxAudioChannelCount;
    result = 31 * result + preferredTextRoleFlags.hashCode();
    // The renderer config always contributes the same fixed hash.
    result = 31 * result + 29791;
    result = 961 * result + ignoredTextSelectionFlags.hashCode();
    result = 961 * result + (exceedRendererCapabilities ? 1 : 0);
    result = 31 * result + allowedAudioMimeTypes.hashCode();
    result = 31 * result + tunnelingAudioSessionId;
    result = 28629151 * result + overrides.hashCode();
    result = 31 * result + trackSelectionHints.hashCode();

    return result;
  }
}
