package unnamed;

import android.os.IBinder;

/** A flag provider in another process. */
public final class FlagProviderProxy extends RemoteProxyBase implements FlagProvider {
    public FlagProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider", 0);
    }
}
