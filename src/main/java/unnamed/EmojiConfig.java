package unnamed;

/** Loaded emoji metadata, handed to the loader's listener (LocaleFlags.onNext). */
public final class EmojiConfig {
    public final SettingsRepository metadataRepo;

    public EmojiConfig(SettingsRepository metadataRepo) {
        this.metadataRepo = metadataRepo;
    }
}
