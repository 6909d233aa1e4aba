package unnamed;

/** The listener a system route provider reports its route events to. */
public interface SystemRouteCallback {
}
