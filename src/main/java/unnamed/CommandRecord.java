package unnamed;

/** A command sent to the receiver: its name, request id, status and when it was sent and answered. */
public final class CommandRecord {
    public final String name;
    public final long id;
    public final long baseTime;
    public final long sentTime = System.currentTimeMillis();
    public long completedTime;
    public int status;

    public CommandRecord(String name, long id, long baseTime) {
        this.name = name;
        this.id = id;
        this.baseTime = baseTime;
    }
}
