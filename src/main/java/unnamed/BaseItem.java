/*
 * Keeps the default instance it also gives the superclass so the getters can return it. The
 * ItemHolder constructor fills holder and mItem, and the FrameNode one fills only root, leaving
 * the other fields null.
 */
package unnamed;

/** The builder base of the key messages; each getter gives the builder's default instance. */
public class BaseItem extends MessageBuilderBase {
    public ItemHolder holder;
    public ItemHolder mItem;
    public FrameNode root;

    public BaseItem(ItemHolder defaultInstance) {
        super(defaultInstance);
        this.holder = this.mItem = defaultInstance;
    }

    public BaseItem(FrameNode defaultInstance) {
        super(defaultInstance);
        this.root = defaultInstance;
    }

    public ItemHolder getState() {
        return holder;
    }

    public ItemHolder getContent() {
        return mItem;
    }

    /**
     * Returns the same field as getState.
     */
    public ItemHolder getTimeline() {
        return holder;
    }

    public FrameNode getRoot() {
        return root;
    }
}
