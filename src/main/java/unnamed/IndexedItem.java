package unnamed;

public final class IndexedItem {
    public final r61 item;
    public final int index;
    public final String label;

    public IndexedItem(s61 tracks, int groupIndex, int index, String label) {
        this.item = (r61) tracks.a.get(groupIndex);
        this.index = index;
        this.label = label;
    }
}
