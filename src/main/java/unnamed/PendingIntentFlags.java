package unnamed;

import android.os.Build;

/**
 * 33554432 is 1 << 25. Or-ing in 0 on older APIs leaves a flag set unchanged.
 */
public abstract class PendingIntentFlags {

    /**
     * The value of PendingIntent.FLAG_MUTABLE when API is 31 or higher, else 0.
     */
    public static final int FLAG_MUTABLE_IF_SUPPORTED =
            Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
