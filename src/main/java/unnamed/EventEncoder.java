package unnamed;

import android.os.Build;
import android.util.Log;
import java.util.List;

/**
 * The analytics backend stand-in: it adds the device's metadata to each event and encodes
 * analytics sessions, and its upload only counts and logs what it is given (there is no
 * analytics server to reach).
 */
public final class EventEncoder implements TransportBackend {
    public int uploadedCount;

    public EventRecord encode(EventRecord record) {
        EventRecord decorated = new EventRecord(record.code, record.payload, record.eventMillis);
        decorated.metadata.putAll(record.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", String.valueOf(Build.MODEL));
        decorated.metadata.put("manufacturer", String.valueOf(Build.MANUFACTURER));
        return decorated;
    }

    public MessageBuilderBase encode(AnalyticsSession session) {
        MessageBuilderBase builder = UsageEnvelope.newBuilder();
        builder.ensureMutable();
        UsageEnvelope.setSession((UsageEnvelope) builder.message, session);
        return builder;
    }

    @Override
    public synchronized void send(EventEnvelope context, List<EventRecord> events) {
        uploadedCount += events.size();
        Log.d("TransportRuntime", "Uploaded " + events.size() + " events to " + context.backendName);
    }
}
