package unnamed;

/** An event handed to each listener of a set. */
public interface Callback {
    /** Result callbacks that share this name take their results elsewhere and ignore it. */
    default void invoke(Object listener) {
    }
}
