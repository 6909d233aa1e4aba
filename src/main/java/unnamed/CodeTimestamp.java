/*
 * Immutable pair of an integer code and a long timestamp.
 */
package unnamed;

public final class CodeTimestamp {
    public final int code;
    public final long timestamp;

    public CodeTimestamp(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }
}
