package unnamed;

import java.util.List;

/** Uploads the events stored for one backend. */
public final class FlushTask {
    public final EventEnvelope context;

    public FlushTask(EventEnvelope context) {
        this.context = context;
    }

    public void flush() {
        List<EventRecord> events = TransportRuntime.instance.take(context.backendName);
        if (!events.isEmpty()) {
            TransportRuntime.instance.backend.send(context, events);
        }
    }
}
