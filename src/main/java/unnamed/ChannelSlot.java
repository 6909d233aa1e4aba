package unnamed;

/** A live channel a game may be shown on: its name, category (group) and id, which is also its key. */
public final class ChannelSlot {
    public final String name;
    public final String group;
    public final int id;
    public final int key;

    public ChannelSlot(String name, String group, int id) {
        this.name = name == null ? "" : name;
        this.group = group == null ? "" : group;
        this.id = id;
        this.key = id;
    }
}
