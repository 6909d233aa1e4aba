package unnamed;

/** A future's listener in the second copy of the future kit. */
public final class Listener {
}
