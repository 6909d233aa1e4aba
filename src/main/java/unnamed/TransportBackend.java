/*
 * Sends a batch of event records together with their shared envelope.
 */
package unnamed;

import java.util.List;

public interface TransportBackend {
    void send(EventEnvelope context, List<EventRecord> events);
}
