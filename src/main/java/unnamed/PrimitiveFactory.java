package unnamed;

/** Makes the primitive (here a MAC) of a key. */
public interface PrimitiveFactory {
    Object createMac(AccessPolicy key);
}
