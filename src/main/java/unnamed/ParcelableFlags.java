package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ParcelableFlagsCreator(0);
    public final boolean enabled;
    public final int priority;

    public ParcelableFlags(int priority, boolean enabled) {
        this.enabled = enabled;
        this.priority = priority;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = StringUtils.beginHeader(parcel, 20293);
        StringUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        StringUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.priority);
        StringUtils.endHeader(parcel, beginHeader);
    }
}
