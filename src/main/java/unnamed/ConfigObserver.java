package unnamed;

import android.os.IInterface;

/** A binder interface that is told of configuration changes. */
public interface ConfigObserver extends IInterface {
}
