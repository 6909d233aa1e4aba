package unnamed;

/**
 * An immutable pairing of a target class with its handler.
 */
public final class ClassBinding {
    public final ClassHandler handler;
    public final Class target;

    public ClassBinding(Class target, ClassHandler handler) {
        this.handler = handler;
        this.target = target;
    }
}
