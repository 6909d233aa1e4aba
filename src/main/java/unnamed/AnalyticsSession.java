/*
 * Holds the state of one analytics session: an event sink that is fixed when the session is built,
 * plus fields for identity, device details and counters that can be changed later. The constructor
 * sets the device strings to empty, the battery level to zero and the sequence to 1.
 */
package unnamed;

public final class AnalyticsSession {
  public static final ClassTagLogger LOGGER =
      new ClassTagLogger("ApplicationAnalyticsSession", null);
  public static long sessionStartMillis = System.currentTimeMillis();
  public final EventSink eventSink;
  public String sessionId;
  public String userId;
  public String appVersion;
  public int eventCount;
  public boolean isForeground;
  public int retryCount;
  public String deviceModel;
  public String osVersion;
  public String locale;
  public String carrier;
  public String networkType;
  public String timezone;
  public int batteryLevel;
  public long startedAt;
  public int sequence;

  public AnalyticsSession(EventSink sink) {
    deviceModel = "";
    osVersion = "";
    locale = "";
    carrier = "";
    networkType = "";
    timezone = "";
    batteryLevel = 0;
    // sessionStartMillis is static and is set once when the class loads, so every session created
    // in the same process gets the same start time unless that field is reassigned.
    startedAt = sessionStartMillis;
    sequence = 1;
    eventSink = sink;
  }

}
