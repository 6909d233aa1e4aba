package unnamed;

/**
 * A renderer event carrying an int, posted on the relay's handler (kind 1: audio session id).
 * No listener takes renderer audio events in this app, so running it changes nothing.
 */
public final class IntTask implements Runnable {
    public final EventRelay relay;
    public final int value;
    public final int kind;

    public IntTask(EventRelay relay, int value, int kind) {
        this.relay = relay;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
