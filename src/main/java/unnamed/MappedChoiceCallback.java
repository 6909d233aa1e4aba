/*
 * Turns a displayed voice language back into the value to store, by looking up the name's index in
 * names.
 */
package unnamed;

/** A choice shown under one name and stored under another (the voice language). */
public final class MappedChoiceCallback implements ChoiceCallback {
    public final SettingsPanel panel;
    public final String[] names;
    public final String[] values;
    public final int kind;

    public MappedChoiceCallback(SettingsPanel panel, String[] names, String[] values, int kind) {
        this.panel = panel;
        this.names = names;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void set(Object value) {
        // names and values are parallel arrays. A value that matches no name writes nothing, and
        // among duplicate names the first one wins.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                panel.workspace.settings.prefs.edit().putString("voice_language", values[i]).apply();
                return;
            }
        }
    }
}
