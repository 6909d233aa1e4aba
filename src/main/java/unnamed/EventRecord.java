package unnamed;

import java.util.HashMap;

/** An encoded event on its way to a transport backend. */
public final class EventRecord {
    public final int code;
    public final byte[] payload;
    public final long eventMillis;
    public final HashMap<String, String> metadata = new HashMap<>();

    public EventRecord(int code, byte[] payload, long eventMillis) {
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
