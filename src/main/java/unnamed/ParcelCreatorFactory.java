/*
 * Reads one safe-parcel object per call. A loop reads fields up to the object's end into locals
 * indexed by field id, then the kind picks which of five constructors takes them. Headers outside
 * the handled ids are skipped by their size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the safe parcels written by ParcelableFlags (kind 0), Float3Parcelable (3),
 * BooleanParcelable (5), AdBreakStatus (14) and FlaggedList (29).
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelWriter.readObjectEnd(parcel);
        boolean flag1 = false, flag2 = false;
        int intValue = 0;
        float[] floats = new float[5];
        long[] longs = new long[7];
        String[] strings = new String[7];
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits are the field id; the high 16 bits are the size, or 0xFFFF when the
            // size follows as its own int.
            int id = header & 0xFFFF;
            if (kind == 14 && (id == 4 || id == 5)) {
                strings[id] = ParcelWriter.readString(parcel, header);
            } else if (kind == 29 && id == 1) {
                int size = ParcelWriter.fieldSize(parcel, header);
                int start = parcel.dataPosition();
                list = parcel.readArrayList(getClass().getClassLoader());
                // Jumping to start plus size keeps the next header aligned, whatever readArrayList
                // consumed.
                parcel.setDataPosition(start + size);
            } else if (id >= 2 && id <= 6 && (header >>> 16) != 0xFFFF) {
                if (kind == 14) {
                    longs[id] = parcel.readLong();
                } else if (kind == 3) {
                    floats[id] = parcel.readFloat();
                } else if (kind == 0 && id == 3) {
                    intValue = parcel.readInt();
                } else if (id == 2) {
                    flag1 = parcel.readInt() != 0;
                } else {
                    flag2 = parcel.readInt() != 0;
                }
            } else {
                ParcelWriter.skip(parcel, header);
            }
        }
        // This leaves the parcel just past the object, even if the last field ran over.
        parcel.setDataPosition(end);
        switch (kind) {
            case 0:
                return new ParcelableFlags(intValue, flag1);
            case 3:
                return new Float3Parcelable(floats[2], floats[3], floats[4]);
            case 5:
                return new BooleanParcelable(flag1);
            case 14:
                return new AdBreakStatus(longs[2], longs[3], strings[4], strings[5], longs[6]);
            // Kind 29 and any unknown kind build a FlaggedList, with a null list if field 1 was
            // absent.
            default:
                return new FlaggedList(list, flag1, flag2);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ParcelableFlags[size];
            case 3:
                return new Float3Parcelable[size];
            case 5:
                return new BooleanParcelable[size];
            case 14:
                return new AdBreakStatus[size];
            default:
                return new FlaggedList[size];
        }
    }
}
