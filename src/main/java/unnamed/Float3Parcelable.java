/*
 * A parcelable value of three floats with value equality: equals compares each field with ==, and
 * hashCode combines the boxed floats. writeToParcel writes them as fields 2, 3 and 4, in the order
 * first, second, third. They go inside a header whose returned position finishHeader later needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class Float3Parcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Float3Parcelable> CREATOR = new ParcelCreatorFactory(3);
    public final float first;
    public final float second;
    public final float third;

    public Float3Parcelable(float first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Float3Parcelable)) {
            return false;
        }
        Float3Parcelable other = (Float3Parcelable) obj;
        // Because primitive == is used, NaN fields never compare equal, while 0.0 and -0.0 do.
        return this.first == other.first && this.second == other.second && this.third == other.third;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.first), Float.valueOf(this.second), Float.valueOf(this.third)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        // Each field header is written immediately before its float, so reordering these pairs
        // changes the written layout.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeFloat(this.first);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeFloat(this.second);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeFloat(this.third);
        // Closes the object opened by beginHeader, using the position it returned.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
