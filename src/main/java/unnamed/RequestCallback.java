package unnamed;

/** Told the outcome of a request it was handed with. */
public interface RequestCallback {
}
