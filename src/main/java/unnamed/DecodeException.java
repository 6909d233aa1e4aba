/*
 * Checked exception that also keeps its message in a public final field.
 */
package unnamed;

public final class DecodeException extends Exception {
    public final String message;

    public DecodeException(String message) {
        super(message);
        this.message = message;
    }
}
