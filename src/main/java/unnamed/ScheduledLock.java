package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** A wake lock held for a while and released when its time is up (TaskDispatcher2 kind 19). */
public final class ScheduledLock {
    public static final Object lock = new Object();
    final PowerManager.WakeLock wakeLock;
    public int stopReason;

    public ScheduledLock(Context context, String tag) {
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(false);
    }

    public final boolean isActive() {
        return wakeLock.isHeld();
    }

    /** Releases the lock; reason says why (15: its timeout passed). */
    public final void stop(int reason) {
        stopReason = reason;
        if (wakeLock.isHeld()) wakeLock.release();
    }
}
