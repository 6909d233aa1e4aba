/*
 * Accepts only 16- or 32-byte AES keys and passes any other size to ErrorReporter in a message
 * that gives the size.
 */
package unnamed;

/** AES key size validation. */
public final class KeyChecker {
    private KeyChecker() {}

    public static void validateKeySize(int sizeInBytes) {
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            ErrorReporter.reportError("invalid key size " + sizeInBytes + "; only 128-bit and 256-bit AES keys are supported");
        }
    }
}
