package unnamed;

/** Computes a new state from the current one. */
public interface StateOperation {
    Object apply(Object state);
}
