/*
 * Exposes clone as a public method callable through this interface type.
 */
package unnamed;

public interface Cloneable2 extends Cloneable {
    Object clone();
}
