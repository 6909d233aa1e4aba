/*
 * Wraps a FrameNode root in a final BaseItem subtype whose clone() delegates to copy() and whose
 * getRoot() returns the inherited root field.
 */
package unnamed;

public final class CloneableWrapper extends BaseItem implements Cloneable2 {

    @Override
    public final FrameNode getRoot() {
        return this.root;
    }

    /**
     * Cloning goes through copy() rather than Object.clone().
     */
    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableWrapper(FrameNode rootNode) {
        super(rootNode);
    }

}
