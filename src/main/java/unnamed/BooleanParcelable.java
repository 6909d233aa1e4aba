package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends d0 {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new jm1(5);
    public final boolean value;

    public BooleanParcelable(boolean value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = tr0.G(parcel, 20293);
        // Field 2, written as a 4-byte int.
        tr0.K(parcel, 2, 4);
        parcel.writeInt(this.value ? 1 : 0);
        tr0.J(parcel, start);
    }
}
