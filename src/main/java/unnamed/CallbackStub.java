/*
 * Receives binder calls for a result receiver and forwards transaction 1 to a BinderParcelable.
 * Every other code goes to the platform Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder a BinderParcelable sends: a call with a code and a bundle reaches its onCallback. */
public final class CallbackStub extends Binder implements ResultReceiverDescriptor {
    final BinderParcelable receiver;

    public CallbackStub(BinderParcelable receiver) {
        this.receiver = receiver;
        // Registers this object under the descriptor, so a caller in the same process gets it back
        // from queryLocalInterface.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        // Throws a SecurityException when the sender used another interface descriptor.
        data.enforceInterface(DESCRIPTOR);
        int resultCode = data.readInt();
        // A nonzero int before the bundle marks that one was written; zero means the callback gets
        // null.
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        receiver.onCallback(resultCode, bundle);
        // Returning true marks the call handled. No reply is written.
        return true;
    }
}
