/*
 * Creates DrmInitData objects from a parcel, and typed arrays of them, for Parcelable reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads parcelled media objects of one kind (1: DrmInitData). */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new DrmInitData(source);
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as DrmInitData[], the element type of the objects this creator
        // builds.
        return new DrmInitData[size];
    }
}
