package unnamed;

public final class CloneableWrapper extends BaseItem implements Cloneable2 {

    @Override
    public final FrameNode getRoot() {
        return this.root;
    }

    /**
     * Cloning goes through duplicate() rather than Object.clone().
     */
    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableWrapper(FrameNode rootNode) {
        super(rootNode);
    }

}
