package unnamed;

import android.os.IInterface;

/** The second binder interface told of configuration changes. */
public interface ConfigObserverAlt extends IInterface {
}
