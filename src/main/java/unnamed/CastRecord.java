/*
 * Collects the state of one cast session. The id, start time and SDK level are fixed at
 * construction, and the install-id source is shared. There are growing lists of events and
 * commands, per-connection stats keyed by an integer, and device fields filled in later by
 * callers.
 */
package unnamed;

import android.os.Build;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * What the analytics learn of one cast session until MultiModeHandler.sendSessionToCast turns it
 * into a SessionProto. The install id is made once a process (the cast stand-in keeps none).
 */
public final class CastRecord {
    public static final ClassTagLogger logger = new ClassTagLogger("SessionAnalytics", null);
    public static String packageName = "";
    /**
     * This is static, so every CastRecord in the process holds the same ValueSource, whose
     * supplier makes a random UUID string.
     */
    private static final ValueSource INSTALL_ID = new ValueSource(() -> UUID.randomUUID().toString());
    public final CastRuntime context;
    public final String applicationId;
    /**
     * Each record gets a random 64-bit id, which is not checked against other records.
     */
    public final long id = ThreadLocalRandom.current().nextLong();
    public final long startTime = System.currentTimeMillis();
    public final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    public final ValueSource installId = INSTALL_ID;
    public final EventSink reporter = EventSink.DEFAULT;
    public final List<SessionEvent> events = new ArrayList<>();
    public final List pendingItems = new ArrayList();
    public final List<CommandRecord> commands = new ArrayList<>();
    public final Map<Integer, ConnectionStats> connections = new HashMap<>();
    public CallbackLink callbackLink;
    public StateChange stateChange;
    public String receiverSessionId;
    public String deviceName;
    public String manufacturer;
    public String modelName;
    public String buildType;
    public String firmwareVersion;
    public String productName;
    public int deviceType;
    public int endState;

    public CastRecord(CastRuntime context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    public void setState(int state) {
        // Only the latest state is kept: each call replaces stateChange and passes both the
        // current time and startTime.
        stateChange = new StateChange(state, System.currentTimeMillis(), startTime);
    }
}
