/*
 * RemoteProxyBase subclass that passes its binder, string and int straight to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection extends RemoteProxyBase {
    public BinderConnection(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
