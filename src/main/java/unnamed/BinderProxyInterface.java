package unnamed;

import android.os.IInterface;

/** A binder interface reached through BinderProxy. */
public interface BinderProxyInterface extends IInterface {
}
