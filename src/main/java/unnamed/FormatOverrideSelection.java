/*
 * Rewrites a format's DRM init data and metadata, then hands it to the base adjustFormat. The DRM
 * data comes from pendingFormat when set, else from the format, and is replaced by the map entry
 * for its scheme type if one exists. The first transport stream timestamp PRIV frame is dropped
 * from the metadata. A new Format is built only when either reference changed; otherwise the same
 * object passes through.
 */
package unnamed;

import java.util.Map;

/** A selection that overrides the {@link DrmInitData} of selected formats. */
public final class FormatOverrideSelection extends BaseSelection {
  /**
   * When non-null, used in place of each format's own DRM init data.
   */
  public DrmInitData pendingFormat;
  public final Map formatOverrides;

  public FormatOverrideSelection(
      Allocator allocator, SelectionConfig config, SelectionListener listener, Map formatOverrides) {
    super(allocator, config, listener);
    this.formatOverrides = formatOverrides;
  }

  @Override
  public final Format adjustFormat(Format format) {
    DrmInitData overriddenDrmInitData =
        pendingFormat != null ? pendingFormat : format.drmInitData;
    if (overriddenDrmInitData != null) {
      DrmInitData override = (DrmInitData) formatOverrides.get(overriddenDrmInitData.schemeType);
      if (override != null) {
        overriddenDrmInitData = override;
      }
    }
    CommentMetadata metadata = format.metadata;
    if (metadata != null) {
      // Drop the transport stream timestamp PRIV frame, if present.
      Mp4Metadata[] entries = metadata.entries;
      int entryCount = entries.length;
      int entryRemovalIndex = -1;
      for (int i = 0; i < entryCount; i++) {
        Mp4Metadata entry = entries[i];
        if (entry instanceof PrivFrame
            && "com.apple.streaming.transportStreamTimestamp".equals(((PrivFrame) entry).owner)) {
          entryRemovalIndex = i;
          break;
        }
      }

      if (entryRemovalIndex != -1) {
        // If the PRIV frame is the only entry, the format ends up with no metadata rather than an
        // empty container.
        if (entryCount == 1) {
          metadata = null;
        } else {
          Mp4Metadata[] newEntries = new Mp4Metadata[entryCount - 1];
          for (int i = 0; i < entryCount; i++) {
            if (i != entryRemovalIndex) {
              // Entries after the removed one shift down by one; removing index 1 of three copies
              // entry 0 to 0 and entry 2 to 1.
              newEntries[i < entryRemovalIndex ? i : i - 1] = entries[i];
            }
          }

          metadata = new CommentMetadata(newEntries);
        }
      }
    }

    if (overriddenDrmInitData != format.drmInitData || metadata != format.metadata) {
      FormatBuilder builder = format.buildUpon();
      builder.drmInitData = overriddenDrmInitData;
      builder.metadata = metadata;
      format = new Format(builder);
    }
    return super.adjustFormat(format);
  }
}
