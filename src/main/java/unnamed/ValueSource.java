package unnamed;

import java.util.concurrent.Callable;

/** A value worked out on first read and kept; a failing source yields null. */
public final class ValueSource {
    private final Callable<?> source;
    private Object value;
    private boolean read;

    public ValueSource(Callable<?> source) {
        this.source = source;
    }

    public synchronized Object value() {
        if (!read) {
            try {
                value = source.call();
            } catch (Exception e) {
                value = null;
            }
            read = true;
        }
        return value;
    }
}
