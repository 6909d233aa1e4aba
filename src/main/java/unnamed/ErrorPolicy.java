/*
 * Wraps integer flags with bit tests and a mode lookup, and offers static helpers that judge a
 * failed load by its IOException cause: a LoadDecision for certain HTTP statuses, or a retry
 * delay.
 */
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ErrorPolicy implements LabelProvider {

    public final int flags;

    /**
     * Only status 403, 404, 410, 416, 500 or 503 yields a decision; the loadCount difference is
     * checked before the window one, and null comes back when neither difference exceeds 1.
     */
    public static LoadDecision resolveRetryPolicy(LoadStats stats, FontFamilyResult result) {
        IOException cause = (IOException) result.cause;
        if (cause instanceof HttpStatusException) {
            int statusCode = ((HttpStatusException) cause).statusCode;
            return statusCode == 403 || statusCode == 404 || statusCode == 410 || statusCode == 416 || statusCode == 500 || statusCode == 503
                    ? stats.loadCount - stats.failCount > 1 ? new LoadDecision(1, 300000L) : stats.windowLoads - stats.windowFails > 1 ? new LoadDecision(2, 60000L) : null
                    : null;
        }
        return null;
    }

    /**
     * A listed exception anywhere in the cause chain gives -9223372036854775807; otherwise the
     * delay is 1000 per error after the first, capped at 5000, e.g. errorCount 3 gives 2000 and
     * errorCount 8 gives 5000.
     */
    public static long getRetryDelayMs(FontFamilyResult result) {
        Throwable throwable = (IOException) result.cause;
        while (throwable != null) {
            if ((throwable instanceof ParserException) || (throwable instanceof FileNotFoundException) || (throwable instanceof SourceIoException) || (throwable instanceof UnrecoverableException) || ((throwable instanceof NetworkException) && ((NetworkException) throwable).errorCode == 2008)) {
                return -9223372036854775807L;
            }
            throwable = throwable.getCause();
        }
        return Math.min((result.errorCount - 1) * 1000, 5000);
    }

    public int resolveMode(int mode) {
        int flags = this.flags;
        // Flags -1 maps mode 7 to 6 and any other mode to 3; any other flags value is returned
        // unchanged.
        return flags == -1 ? mode == 7 ? 6 : 3 : flags;
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    public boolean isSupported() {
        // True when 64 is set, or when 32 is set without 128, e.g. 96 is supported and 160 is not.
        return (hasFlag(32) && !hasFlag(64) && !hasFlag(128)) || hasFlag(64);
    }

    public boolean isFullySupported() {
        return isSupported() || hasFlag(128);
    }

    @Override
    public int getLabelRes(Context context) {
        return this.flags;
    }

    @Override
    public int getLabelResFor(Context context, boolean enabled) {
        return 0;
    }

    public ErrorPolicy(PolicyConfig config) {
        this.flags = config.flags;
    }

    public ErrorPolicy(int flags) {
        this.flags = flags;
    }

}
