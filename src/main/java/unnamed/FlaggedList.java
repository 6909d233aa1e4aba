/*
 * Parcelable value holding a list and two booleans; the list is copied on construction and again
 * when written, and equality and hashing look only at the list and allowed.
 */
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
        // A null list becomes an empty one, so list is never null.
        this.list = list == null ? new ArrayList(0) : new ArrayList(list);
        this.allowed = allowed;
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof FlaggedList) {
                FlaggedList other = (FlaggedList) o;
                // active is not compared, so two instances differing only in active are equal.
                if (Equality.areEqual(this.list, other.list) && Equality.areEqual(this.allowed, other.allowed)) {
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
        // Fields follow as numbered entries: 1 is the list, while 2 and 3 each hold an int of 1 or
        // 0 behind a header of size 4; finishHeader closes the block that beginHeader opened.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, new ArrayList(this.list));
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.allowed ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.active ? 1 : 0);
        ParcelWriter.finishHeader(parcel, start);
    }
}
