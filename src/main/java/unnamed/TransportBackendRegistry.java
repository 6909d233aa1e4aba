package unnamed;

/** The transport backend registry TransportScheduler is built with. */
public final class TransportBackendRegistry {
}
