package unnamed;

/** The per-thread monitoring settings of the crypto kit. */
public final class ThreadLocalState {
}
