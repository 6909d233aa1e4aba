package unnamed;

/** Holds the saved parental-control level and the content age limit; update under lock. */
public final class SafeGateway {
    public final Object lock = new Object();
    public ControlCategories parentalLevel;
    public int limit;

    public final void update(ControlCategories parentalLevel, int limit) {
        this.parentalLevel = parentalLevel;
        this.limit = limit;
    }
}
