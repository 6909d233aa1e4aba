package unnamed;

/** A key: its parameters (getSettings) and its material (getChannel). */
public abstract class PageEntry extends AccessPolicy {
    public final int kind;

    public PageEntry(int kind) {
        this.kind = kind;
    }

    public abstract PageSettings getSettings();

    public abstract Channel getChannel();
}
