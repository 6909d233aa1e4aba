package unnamed;

/** A downloadable-font provider found for an authority, with the loader it answers through. */
public final class ProviderResult {
    public final Object callback;

    public ProviderResult(Object callback) {
        this.callback = callback;
    }
}
