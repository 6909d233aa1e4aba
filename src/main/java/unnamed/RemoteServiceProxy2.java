package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends RemoteProxyBase {

    public RemoteServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
