/*
 * An immutable record of a state with two timestamps, time and baseTime.
 */
package unnamed;

public final class StateChange {
    public final int state;
    public final long time;
    public final long baseTime;

    public StateChange(int state, long time, long baseTime) {
        this.state = state;
        this.time = time;
        this.baseTime = baseTime;
    }
}
