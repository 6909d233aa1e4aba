/*
 * Callable that reads one SharedPreferences value, with its type chosen by kind: 0 boolean, 1 int,
 * 2 long, and any other kind string. defaultValue is cast to the matching type before the read.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceReader implements Callable {
    public final int kind;
    public final SharedPreferences preferences;
    public final String key;
    public final Object defaultValue;

    public PreferenceReader(SharedPreferences preferences, String key, Object defaultValue, int index) {
        this.kind = index;
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // defaultValue must be the boxed type for the kind, or the cast throws
                // ClassCastException; a null default for kinds 0 to 2 throws when unboxed.
                return Boolean.valueOf(this.preferences.getBoolean(this.key, (Boolean) this.defaultValue));
            case 1:
                return Integer.valueOf(this.preferences.getInt(this.key, (Integer) this.defaultValue));
            case 2:
                return Long.valueOf(this.preferences.getLong(this.key, (Long) this.defaultValue));
            default:
                return this.preferences.getString(this.key, (String) this.defaultValue);
        }
    }
}
