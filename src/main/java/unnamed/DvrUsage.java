/*
 * Holds a used and a capacity figure in seconds plus a hasPlus flag, with no logic.
 */
package unnamed;

public class DvrUsage {
    public final long usedSeconds;
    public final long capacitySeconds;
    public final boolean hasPlus;

    public DvrUsage(long usedSeconds, long capacitySeconds, boolean hasPlus) {
        this.usedSeconds = usedSeconds;
        this.capacitySeconds = capacitySeconds;
        this.hasPlus = hasPlus;
    }
}
