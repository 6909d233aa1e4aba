/*
 * Parcelable that writes one strong binder, a CallbackStub wrapping this object, which is created
 * the first time the object is written and then reused; the base onCallback does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public ResultReceiverDescriptor binder;
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new ParcelCreator(14);

    public void onCallback(int code, Bundle data) {}

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes share a single CallbackStub instead of each creating
        // its own.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new CallbackStub(this);
            }
            out.writeStrongBinder(this.binder.asBinder());
        }
    }
}
