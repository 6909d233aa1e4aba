package unnamed;

/** A feature the app was seen to use; kind is its number in the usage report. */
public final class ItemRecord {
    public final int kind;

    public ItemRecord(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemRecord && ((ItemRecord) other).kind == kind;
    }

    @Override
    public int hashCode() {
        return kind;
    }
}
