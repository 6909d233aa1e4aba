/*
 * Writes a flag and a priority into a Parcel as tagged fields, with CREATOR built by
 * ParcelCreatorFactory(0) for reading them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ParcelCreatorFactory(0);
    public final boolean enabled;
    public final int priority;

    public ParcelableFlags(int priority, boolean enabled) {
        this.enabled = enabled;
        this.priority = priority;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from beginHeader is passed to finishHeader, so every field write must stay
        // between these two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        // The boolean travels as an int, 1 or 0, under field 2 with size 4.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.priority);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
