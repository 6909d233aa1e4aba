package unnamed;

/** A transport scheduler part (event store, synchronization guard) un is built with. */
public final class jx0 {
}
