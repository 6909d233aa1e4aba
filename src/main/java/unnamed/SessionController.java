/*
 * Holds one session's context, transport, handler, timing, state flags, listener and retry count;
 * only the transport is created in the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class SessionController {
    public final Context context;
    public WebTransport transport;
    public Handler handler;
    public long lastTimestamp;
    public boolean started, paused;
    public EventListener listener;
    public int retryCount;
    
	public SessionController(Context context) {
		this.context = context;
		this.transport = new WebTransport(context, (byte) 0);
	}
    
}
