package unnamed;

import java.util.HashMap;

/** A cast receiver application's client: launch and join requests wait here for their results. */
public final class ApplicationClient {
    public final HashMap<String, TaskSource> pending = new HashMap<>();

    /** Completes the request waiting under name with the event's outcome. */
    public static void deliverResult(ApplicationClient client, String name, Event event) {
        TaskSource source;
        synchronized (client.pending) {
            source = client.pending.remove(name);
        }
        if (source == null) return;
        if (event.exception != null) {
            source.trySetException(event.exception);
        } else if (!source.task.done) {
            source.setResult(event.result);
        }
    }
}
