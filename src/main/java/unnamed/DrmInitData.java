/*
 * Holds a scheme type plus an array of SchemeData entries, and can be read from and written to an
 * Android Parcel. The main constructor sorts the array with this object's own compare, which ranks
 * an entry with a nil uuid after a non-nil one. Entries built through that constructor therefore
 * reach equals and the cached hashCode in a fixed order. withSchemeType reuses the existing array
 * when it builds a copy.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new IndexedParcelCreator(1);
    public int cachedHashCode;
    public final String schemeType;
    public final SchemeData[] schemeDatas;
    public final int schemeDataCount;


    public DrmInitData(Parcel parcel) {
        // Reads fields in the same order writeToParcel writes them; the array is kept as read,
        // without the sort the other constructor applies.
        this.schemeType = parcel.readString();
        SchemeData[] schemeDatas = (SchemeData[]) parcel.createTypedArray(SchemeData.CREATOR);
        String unused = MediaUtil.deviceLabel;
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = this.schemeDatas.length;
    }

    public final DrmInitData withSchemeType(String schemeType) {
        if (Objects.equals(this.schemeType, schemeType)) {
            return this;
        }
        // Passes false so the already sorted array is shared instead of cloned.
        return new DrmInitData(schemeType, false, schemeDatas);
    }

    public final int compare(Object obj, Object obj2) {
        SchemeData schemeData = (SchemeData) obj;
        SchemeData schemeData2 = (SchemeData) obj2;
        UUID uuid = MediaConstants.UUID_NIL;
        if (uuid.equals(schemeData.uuid)) {
            if (uuid.equals(schemeData2.uuid)) {
                return 0;
            }
            return 1;
        }
        return schemeData.uuid.compareTo(schemeData2.uuid);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && DrmInitData.class == obj.getClass()) {
            DrmInitData drmInitData = (DrmInitData) obj;
            if (Objects.equals(this.schemeType, drmInitData.schemeType) && Arrays.equals(this.schemeDatas, drmInitData.schemeDatas)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Zero means not yet computed; a hash that really comes out as zero is recomputed on every
        // call.
        if (this.cachedHashCode == 0) {
            String str = this.schemeType;
            this.cachedHashCode = Arrays.hashCode(this.schemeDatas) + ((str == null ? 0 : str.hashCode()) * 31);
        }
        return this.cachedHashCode;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }


    public DrmInitData(String str, boolean z, SchemeData... schemeDataArr) {
        this.schemeType = str;
        if (z) {
            // Cloning keeps the sort below from reordering the caller's array.
            schemeDataArr = (SchemeData[]) schemeDataArr.clone();
        }
        this.schemeDatas = schemeDataArr;
        this.schemeDataCount = schemeDataArr.length;
        Arrays.sort(this.schemeDatas, this);
    }
}
