/*
 * Wraps a Throwable and keeps two shared holders with no error, one built with the flag false and
 * one with it true.
 */
package unnamed;

public final class ThrowableHolder {
    public static ThrowableHolder defaultInstance;
    public static ThrowableHolder flaggedInstance;
    public final Throwable error;

    static {
        // With tracking disabled, both shared holders stay null, so code that reads them must
        // check for null.
        if (BuildFlags.trackingDisabled) {
            defaultInstance = null;
            flaggedInstance = null;
        } else {
            defaultInstance = new ThrowableHolder(null, false);
            flaggedInstance = new ThrowableHolder(null, true);
        }
    }

    public ThrowableHolder(Throwable error, boolean flag) {
        this.error = error;
    }
}
