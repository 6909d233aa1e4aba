/*
 * Delivers one boolean result to a callback when run, for example after being posted to a handler.
 */
package unnamed;

/** Posts an "email me the link" outcome to its callback. */
public final class BooleanDispatch implements Runnable {
    public final Object target;
    public final boolean value;
    public final int kind;

    public BooleanDispatch(Object target, boolean value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 needs a StatusCallback target and kind 4 a ResultCallback. Any other kind needs a
        // PageCallback2. A mismatched target throws ClassCastException.
        switch (kind) {
            case 3:
                ((StatusCallback) target).onResult(value);
                return;
            case 4:
                ((ResultCallback) target).onResult(value);
                return;
            default:
                ((PageCallback2) target).onResult(value);
        }
    }
}
