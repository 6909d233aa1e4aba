package unnamed;

public final class ContentWrapper extends BaseItem implements Cloneable2 {

    public ContentWrapper(ItemHolder container) {
        super(container);
    }

    /**
     * Cloning returns the base class's copyItem result.
     */
    @Override
    public Object clone() {
        return super.copyItem();
    }

    @Override
    public ItemHolder getContent() {
        return mItem;
    }
}
