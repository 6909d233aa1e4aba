package unnamed;

/**
 * Told when a settings-backed component is ready or failed to load. rtl is the right-to-left
 * (Arabic) flag the player and detail actions read; it follows LocaleFlags.arabic.
 */
public abstract class Settings {
    public static boolean rtl;

    public abstract void onFailure(Throwable t);

    public abstract void onSettingsReady(SettingsRepository repository);
}
