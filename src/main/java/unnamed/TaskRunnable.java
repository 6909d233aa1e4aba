/*
 * Runs one of three jobs chosen by kind. Kind 0 invokes a background call and posts its result, or
 * null if the call threw, to a result handler through a Handler. The other kinds look up the
 * handler registered for a namespace in a shared map and pass it the payload string. Messages for
 * an unknown namespace are logged and dropped. Kind 1 reaches that map through a ChannelListener;
 * other kinds use a SessionClient directly.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;

public final class TaskRunnable implements Runnable {
  public final int kind;
  /**
   * For kind 0, owner is the call, namespace the result handler and payload the Handler; for the
   * other kinds, namespace and payload are the message's namespace and text.
   */
  public Object namespace;
  public Object payload;
  public Object owner;

  public TaskRunnable(Object owner, String namespace, String payload, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.namespace = namespace;
    this.payload = payload;
  }

  private final void dispatchMessage() {
    ChannelListener listener = (ChannelListener) owner;
    HashMap hashMap = listener.client.namespaceHandlers;
    String name = (String) namespace;
    ApiClient connectionResult;
    // Only the lookup holds the map's lock; onMessage runs after the lock is released.
    synchronized (hashMap) {
      connectionResult = (ApiClient) hashMap.get(name);
    }
    if (connectionResult != null) {
      connectionResult.onMessage((String) this.payload);
    } else {
      SessionClient.LOG.debug("Discarded message for unknown namespace '%s'", name);
    }
  }

  public TaskRunnable() {
    this.kind = 0;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        Object obj = null;
        try {
          // Any exception from call is dropped, and null is posted as the result.
          obj = ((BackgroundCall) owner).call();
        } catch (Exception ignored) {
        }
        CallResultHandler key = (CallResultHandler) namespace;
        ((Handler) payload).post(new MainThreadTask(2, key, obj));
        break;
      case 1:
        dispatchMessage();
        break;
      default:
        SessionClient client = (SessionClient) owner;
        ApiClient connectionResult;
        synchronized (client.namespaceHandlers) {
          connectionResult = (ApiClient) client.namespaceHandlers.get((String) namespace);
        }
        if (connectionResult != null) {
          connectionResult.onMessage((String) payload);
        } else {
          String name = (String) namespace;
          SessionClient.LOG.debug("Discarded message for unknown namespace '%s'", name);
        }
        break;
    }
  }
}
