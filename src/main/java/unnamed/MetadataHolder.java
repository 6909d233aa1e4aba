package unnamed;

/** Holds the emoji metadata once it is loaded. */
public final class MetadataHolder {
    public SettingsRepository metadataRepo;
}
