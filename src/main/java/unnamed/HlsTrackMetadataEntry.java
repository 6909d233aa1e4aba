/*
 * Immutable metadata entry that names a track group by id and label and carries a list of formats.
 * It has no payload for the Mp4Metadata contract: consume does nothing and both accessors return
 * null. Equality and hashing cover all three fields, so two entries built from equal values
 * compare equal.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements Mp4Metadata {

    public final List formats;
    public final String groupId;
    public final String label;

    public HlsTrackMetadataEntry(String groupId, String label, List formats) {
        this.groupId = groupId;
        this.label = label;
        // The formats are copied into a new list before wrapping, so later changes to the caller's
        // list don't show here; a null list throws.
        this.formats = Collections.unmodifiableList(new ArrayList(formats));
    }

    @Override
    public final void consume(MediaRequestBuilder builder) {
    }

    @Override
    public final Format getMetadata() {
        return null;
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && HlsTrackMetadataEntry.class == other.getClass()) {
            HlsTrackMetadataEntry metadata = (HlsTrackMetadataEntry) other;
            return TextUtils.equals(groupId, metadata.groupId)
                && TextUtils.equals(label, metadata.label)
                && this.formats.equals(metadata.formats);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = groupId != null ? groupId.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + formats.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "HlsTrackMetadataEntry"
            + (groupId != null
                ? PrefsUtil.finishBuilder(new StringBuilder(" [")
                    .append(groupId)
                    .append(", "), label, "]")
                : "");
    }
}
