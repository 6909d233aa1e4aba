/*
 * Page entry wrapping a ProviderChannel and its PageSettings; getChannel returns the provider as a
 * Channel and getSettings returns the settings, both as given at construction.
 */
package unnamed;

public final class ProviderPage extends PageEntry {

    public final PageSettings settings;

    public final ProviderChannel provider;

    public ProviderPage(ProviderChannel provider, PageSettings settings) {
        super(10);
        this.provider = provider;
        this.settings = settings;
    }

    @Override
    public final PageSettings getSettings() {
        return settings;
    }

    @Override
    public final Channel getChannel() {
        return provider;
    }
}
