/*
 * Parcelable holding one boolean. writeToParcel opens a header, writes the value as field 2, then
 * closes the header using the start position that beginHeader returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new ParcelCreatorFactory(5);
    public final boolean value;

    public BooleanParcelable(boolean value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Field 2, written as a 4-byte int.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        // True is written as 1 and false as 0.
        parcel.writeInt(this.value ? 1 : 0);
        ParcelWriter.finishHeader(parcel, start);
    }
}
