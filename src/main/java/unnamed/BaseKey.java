/*
 * A base for key types that carry an int kind fixed at construction.
 */
package unnamed;

/** A ChaCha20-Poly1305 key. */
public abstract class BaseKey extends AccessPolicy {
    public final int kind;

    public BaseKey(int kind) {
        this.kind = kind;
    }
}
