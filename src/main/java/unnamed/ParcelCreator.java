/*
 * Rebuilds parcelled objects by kind. Kind 1 gives a ParcelableState read with the loader. Any
 * other kind gives a BinderParcelable whose receiver comes from a strong binder in the parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ParcelableState (kind 1) or a BinderParcelable (kind 14) back from a parcel. */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        if (kind == 1) return new ParcelableState(parcel, loader);
        BinderParcelable result = new BinderParcelable();
        IBinder binder = parcel.readStrongBinder();
        if (binder != null) {
            // A binder in the same process returns its local object; otherwise a lambda wraps the
            // remote binder. A null binder leaves the field unset.
            IInterface local = binder.queryLocalInterface(ResultReceiverDescriptor.DESCRIPTOR);
            result.binder = local instanceof ResultReceiverDescriptor ? (ResultReceiverDescriptor) local : () -> binder;
        }
        return result;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 1 ? new ParcelableState[size] : new BinderParcelable[size];
    }
}
