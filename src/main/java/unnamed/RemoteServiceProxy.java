/*
 * Passes the binder, content string and id to the base proxy and adds no behaviour of its own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends RemoteProxyBase implements RemoteApi {
  public RemoteServiceProxy(IBinder binder, String content, int id) {
    super(binder, content, id);
  }
}
