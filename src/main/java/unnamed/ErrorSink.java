package unnamed;

import android.os.SystemClock;

/**
 * A small object chosen by kind: 12 the monotonic clock (elapsed realtime, ms), 14 the wall clock
 * (ms), 21 a schema source that supports no message type.
 */
public final class ErrorSink implements SchemaSource {
    public final int kind;

    public ErrorSink(int kind) {
        this.kind = kind;
    }

    /** The clock's time in milliseconds. */
    public long getTime() {
        return kind == 14 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
