/*
 * Exposes the inherited holder as this item's state and makes clone hand back the inherited copy
 * result.
 */
package unnamed;

public final class CloneableState extends BaseItem implements Cloneable2 {
    @Override
    public final ItemHolder getState() {
        return holder;
    }

    @Override
    public final Object clone() {
        // Returns copy() rather than Object.clone.
        return copy();
    }

    public CloneableState(ItemHolder holder) {
        super(holder);
    }
}
