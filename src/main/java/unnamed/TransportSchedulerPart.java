package unnamed;

/** A transport scheduler part (event store, synchronization guard) TransportScheduler is built with. */
public final class TransportSchedulerPart {
}
