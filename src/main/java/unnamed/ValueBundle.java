package unnamed;

import android.content.Context;

/**
 * The context a transport backend is created with (kind 6): the application context and the wall
 * and monotonic clocks (read with getTime(), in ms). KeysetStore also hands it out as its handle.
 */
public final class ValueBundle {
    public final Context context;
    public final ErrorSink wallClock;
    public final ErrorSink monotonicClock;
    public final int kind;

    public ValueBundle(Context context, ErrorSink wallClock, ErrorSink monotonicClock, int kind) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.kind = kind;
    }
}
