package unnamed;

/** A future completed from outside (Guava AbstractFuture), using the atomic helper for its fields. */
public abstract class FutureBase extends FutureState {
}
