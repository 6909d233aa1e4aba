package unnamed;

/** The transport backend registry un (the scheduler) is built with. */
public final class vg0 {
}
