/*
 * Immutable value for one ad break: start, end, an id, a title and a duration. Equality and
 * hashing both cover all five fields, so two statuses with the same values can stand in for each
 * other. writeToParcel writes the fields as numbered entries 2 to 6 inside one header block. The
 * three long fields each get an explicit field header before the raw value, while the strings go
 * through writeString. The parcel creator comes from a shared factory, and the logger is tagged
 * with the class name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AdBreakStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdBreakStatus> CREATOR;
    public static final ClassTagLogger LOG;
    public final long durationMs;
    public final long endMs;
    public final String breakId;
    public final String breakTitle;
    public final long startMs;

    static {
        LOG = new ClassTagLogger("AdBreakStatus", null);
        CREATOR = new ParcelCreatorFactory(14);
    }

    public AdBreakStatus(final long startMs, final long endMs, final String breakId, final String breakTitle, final long durationMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.breakId = breakId;
        this.breakTitle = breakTitle;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdBreakStatus)) {
            return false;
        }
        final AdBreakStatus other = (AdBreakStatus)o;
        // Longs compare by value and the two strings compare through Equality.areEqual, so null
        // titles or ids are left to that helper.
        return this.startMs == other.startMs && this.endMs == other.endMs && Equality.areEqual(this.breakId, other.breakId) && Equality.areEqual(this.breakTitle, other.breakTitle) && this.durationMs == other.durationMs;
    }

    @Override
    public final int hashCode() {
        // Uses exactly the fields that equals checks, so equal statuses always produce equal
        // hashes; the longs are boxed into the array.
        return Arrays.hashCode(new Object[] { this.startMs, this.endMs, this.breakId, this.breakTitle, this.durationMs });
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position must be passed to finishHeader after the last field, so every
        // field write has to sit between these two calls.
        final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Long fields need a header written by hand before the raw value, whereas writeString
        // below writes its own header with the given field number.
        ParcelWriter.writeFieldHeader(parcel, 2, 8);
        parcel.writeLong(this.startMs);
        ParcelWriter.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(this.endMs);
        ParcelWriter.writeString(parcel, 4, this.breakId);
        ParcelWriter.writeString(parcel, 5, this.breakTitle);
        ParcelWriter.writeFieldHeader(parcel, 6, 8);
        parcel.writeLong(this.durationMs);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
