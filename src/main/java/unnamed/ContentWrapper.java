/*
 * Wraps an ItemHolder in a BaseItem; clone delegates to the base class copy, and getContent
 * returns the inherited mItem field.
 */
package unnamed;

public final class ContentWrapper extends BaseItem implements Cloneable2 {

    public ContentWrapper(ItemHolder container) {
        super(container);
    }

    /**
     * Cloning returns the base class's copy result.
     */
    @Override
    public Object clone() {
        return super.copy();
    }

    @Override
    public ItemHolder getContent() {
        return mItem;
    }
}
