package unnamed;

/** Told when a settings-backed component is ready or failed to load. */
public abstract class Settings {
    public abstract void onFailure(Throwable t);

    public abstract void onSettingsReady(SettingsRepository repository);
}
