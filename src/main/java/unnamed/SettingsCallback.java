package unnamed;

/** A settings row's change, applied by SettingsChangeHandler of the same kind. */
public final class SettingsCallback implements ChoiceCallback {
    public final SettingsPanel panel;
    public final int kind;

    public SettingsCallback(SettingsPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void set(Object value) {
        new SettingsChangeHandler(panel, kind).set(value);
    }
}
