package unnamed;

/**
 * A renderer event carrying a flag, posted on the relay's handler (kind 0: skip-silence switched).
 * No listener takes renderer audio events in this app, so running it changes nothing.
 */
public final class BooleanTask implements Runnable {
    public final EventRelay relay;
    public final boolean value;
    public final int kind;

    public BooleanTask(EventRelay relay, boolean value, int kind) {
        this.relay = relay;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
