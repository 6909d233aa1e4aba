package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class FlaggedList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FlaggedList> CREATOR;
    public final ArrayList list;
    public final boolean allowed;
    public final boolean active;

    static {
        new FlaggedList(null, false, false);
        CREATOR = new ParcelCreatorFactory(29);
    }

    public FlaggedList(ArrayList list, boolean allowed, boolean active) {
        this.list = list == null ? new ArrayList(0) : new ArrayList(list);
        this.allowed = allowed;
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof FlaggedList) {
                FlaggedList other = (FlaggedList) o;
                if (StringUtils.equal(this.list, other.list) && StringUtils.equal(this.allowed, other.allowed)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean allowedValue = this.allowed;
        return Arrays.hashCode(new Object[]{this.list, allowedValue});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = StringUtils.beginHeader(parcel, 20293);
        StringUtils.writeList(parcel, 1, new ArrayList(this.list));
        StringUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.allowed ? 1 : 0);
        StringUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.active ? 1 : 0);
        StringUtils.finishHeader(parcel, start);
    }
}
