package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** Logs messages as events: each is encoded and stored for its backend's next upload. */
public final class EventSink {
    public static final EventSink DEFAULT = new EventSink(new EventEnvelope("cct"));
    public final EventEnvelope envelope;

    public EventSink(EventEnvelope envelope) {
        this.envelope = envelope;
    }

    public void send(ProtoMessage message, int eventCode) {
        TransportRuntime.instance.store(envelope, new EventRecord(eventCode, message.toByteArray(), System.currentTimeMillis()));
    }

    /** Logs each message of the batch; the bundle's settings go with none of them. */
    public void dispatch(EventContext context, BackupBundle extras, Collection messages) {
        for (Object message : messages) {
            send((ProtoMessage) message, context.eventCode);
        }
    }

    public void dispatch(EventContext context, BackupBundle extras, ArrayList messages) {
        dispatch(context, extras, (Collection) messages);
    }
}
