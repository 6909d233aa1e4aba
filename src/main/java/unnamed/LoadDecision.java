package unnamed;

/** What to fall back to after a failure (1: another location, 2: another track) and for how long (target, ms). */
public final class LoadDecision {
    public final int type;
    public final long target;

    public LoadDecision(int type, long target) {
        this.type = type;
        this.target = target;
    }
}
