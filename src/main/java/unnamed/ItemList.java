package unnamed;

import java.util.ArrayList;

public final class ItemList {

    public final ArrayList items;
    /** The sports page's name for the same channel ids. */
    public final ArrayList ids;

    public ItemList(ArrayList items) {
        this.items = items;
        this.ids = items;
    }
}
