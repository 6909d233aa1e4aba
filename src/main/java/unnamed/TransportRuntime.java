package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The transport runtime: keeps each backend's events until an upload takes them. */
public final class TransportRuntime {
    public static final TransportRuntime instance = new TransportRuntime();
    public final EventEncoder backend = new EventEncoder();
    private final HashMap<String, ArrayList<EventRecord>> pending = new HashMap<>();

    public synchronized void store(EventEnvelope context, EventRecord record) {
        pending.computeIfAbsent(context.backendName, name -> new ArrayList<>()).add(backend.encode(record));
    }

    public synchronized List<EventRecord> take(String backendName) {
        ArrayList<EventRecord> events = pending.remove(backendName);
        return events != null ? events : Collections.emptyList();
    }
}
