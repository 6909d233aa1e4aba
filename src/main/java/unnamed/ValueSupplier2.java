package unnamed;

/** Supplies a value on demand. */
public interface ValueSupplier2 {
    Object get();
}
