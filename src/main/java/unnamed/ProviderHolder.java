package unnamed;

/**
 * Wraps a provider.
 */
public final class ProviderHolder {
    /**
     * This is set once in the constructor. The holder adds no behavior of its own.
     */
    public final ProviderBase mProvider;

    public ProviderHolder(ProviderBase provider) {
        mProvider = provider;
    }
}
