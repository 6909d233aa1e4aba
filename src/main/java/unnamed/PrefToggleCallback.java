package unnamed;

/** A dashboard rail switch: stores the setting under its key. */
public final class PrefToggleCallback implements ChoiceCallback {
    public final int kind;
    public final SettingsPanel panel;
    public final String key;

    public PrefToggleCallback(int kind, SettingsPanel panel, String key) {
        this.kind = kind;
        this.panel = panel;
        this.key = key;
    }

    @Override
    public void set(Object value) {
        PrefsUtil.putBoolean(panel.workspace.settings.prefs, key, (Boolean) value);
    }
}
