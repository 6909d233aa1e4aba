/*
 * Abstract base that merges ServiceStateListener with Android's ServiceConnection into one type
 * and adds no members.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements ServiceStateListener, ServiceConnection {
}
