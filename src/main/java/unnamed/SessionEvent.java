package unnamed;

/** One event of a cast session: its type, when it happened, and an optional code and outcome. */
public final class SessionEvent {
    public final int type;
    public final long time = System.currentTimeMillis();
    public long baseTime;
    public Integer code;
    public Boolean success;

    public SessionEvent(int type) {
        this.type = type;
    }
}
