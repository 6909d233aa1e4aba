package unnamed;

import android.os.Parcelable;

/** A value written as a safe parcel: a sized object of id-tagged fields (see ParcelWriter). */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
