/*
 * Keeps preferences in an in-memory concurrent map behind the SharedPreferences interface. Each
 * typed getter returns the stored value only when it has the requested type, and otherwise returns
 * the default. Change listeners are accepted but never called.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InMemoryPreferences implements SharedPreferences {
    /**
     * ConcurrentHashMap rejects null keys, so a getter called with a null key throws instead of
     * returning defVal.
     */
    public final ConcurrentHashMap values = new ConcurrentHashMap();
    public final Object lock = new Object();

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new SharedPrefsEditor(this);
    }

    @Override
    public Map getAll() {
        // Returns a copy, so changes to the returned map do not reach the stored values.
        return new HashMap(values);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        Object value = values.get(key);
        // No conversion between types takes place: a stored Integer 5 read through getLong fails
        // the Long check and returns defVal.
        return value instanceof Boolean ? (Boolean) value : defVal;
    }

    @Override
    public float getFloat(String key, float defVal) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defVal;
    }

    @Override
    public int getInt(String key, int defVal) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defVal;
    }

    @Override
    public long getLong(String key, long defVal) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defVal;
    }

    @Override
    public String getString(String key, String defVal) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defVal;
    }

    @Override
    public Set getStringSet(String key, Set defVal) {
        Object value = values.get(key);
        return value instanceof Set ? (Set) value : defVal;
    }

    /**
     * Registration is a no-op, so no listener is ever notified of changes.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }
}
