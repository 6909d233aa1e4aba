package unnamed;

/**
 * An immutable result. All fields are set once, in the constructor.
 */
public final class ProbeResult {
    public final boolean valid;
    public final String label;
    public final long timestamp;

    public ProbeResult(boolean valid, String label, long timestamp) {
        this.valid = valid;
        this.label = label;
        this.timestamp = timestamp;
    }
}
