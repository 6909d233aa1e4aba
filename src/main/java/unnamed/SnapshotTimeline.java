/*
 * Wraps an ItemHolder: getTimeline returns the inherited holder, and clone delegates to copy.
 */
package unnamed;

public final class SnapshotTimeline extends BaseItem implements Cloneable2 {
    public SnapshotTimeline(ItemHolder h) {
        super(h);
    }

    @Override
    public final ItemHolder getTimeline() {
        return this.holder;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
