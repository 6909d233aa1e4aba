/*
 * Plain counters and flags; only incrementCount synchronizes, on the instance.
 */
package unnamed;

public final class Tally {
    public int count;
    public int version;

    public boolean enabled;
    public int width;

    public final synchronized void incrementCount() {
        count++;
    }
}
