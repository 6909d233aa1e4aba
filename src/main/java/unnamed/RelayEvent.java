package unnamed;

/** An event of the given kind posted on a relay's handler; nothing listens for these here. */
public final class RelayEvent implements Runnable {
    public final int kind;

    public RelayEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
