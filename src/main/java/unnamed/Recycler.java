package unnamed;

/** Uses a pool of item views; refresh drops the pooled views so new ones are made. */
public final class Recycler {
    public ViewPool viewPool = new ViewPool(this);

    public final void refresh() {
        viewPool.callbacks.clear();
    }
}
