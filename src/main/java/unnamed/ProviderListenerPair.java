/*
 * Keeps a KeysetManager and an EntryTransformer listener together in two final fields.
 */
package unnamed;

public final class ProviderListenerPair {
    public final KeysetManager provider;
    public final EntryTransformer listener;

    public ProviderListenerPair(KeysetManager provider, EntryTransformer listener) {
        this.provider = provider;
        this.listener = listener;
    }
}
