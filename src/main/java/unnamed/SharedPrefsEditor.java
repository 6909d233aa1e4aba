/*
 * Buffers edits for an in-memory preferences owner and writes them into the owner's
 * ConcurrentHashMap when apply or commit runs. Null strings, null sets and remove all store the
 * owner's lock object as a marker, which apply turns into a key removal. A later edit to the same
 * key replaces an earlier one, so a put followed by a remove leaves only the removal.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory SharedPreferences editor implementation
 */
public final class SharedPrefsEditor implements SharedPreferences.Editor {
    public final InMemoryPreferences owner;
    public final HashMap pendingValues;
    /**
     * Set by clear and reset by apply; the clear empties the map before pending edits run, so
     * values put through the same editor survive it.
     */
    public boolean clearRequested;

    public SharedPrefsEditor(InMemoryPreferences owner) {
        this.owner = owner;
        this.pendingValues = new HashMap();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        clearRequested = true;
        return this;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        pendingValues.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        pendingValues.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        pendingValues.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        pendingValues.put(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        if (value == null) {
            pendingValues.put(key, owner.lock);
        } else {
            pendingValues.put(key, value);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set values) {
        if (values == null) {
            pendingValues.put(key, owner.lock);
        } else {
            pendingValues.put(key, values);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        pendingValues.put(key, owner.lock);
        return this;
    }

    @Override
    public final boolean commit() {
        // The write happens synchronously, so the true result holds whenever apply returns
        // normally.
        apply();
        return true;
    }

    @Override
    public final void apply() {
        ConcurrentHashMap target = owner.values;

        if (clearRequested) {
            target.clear();
        }

        // A null key throws in either branch, since ConcurrentHashMap rejects null keys.
        for (Object entry : pendingValues.entrySet()) {
            Map.Entry typedEntry = (Map.Entry) entry;

            // The owner's marker value stands for a removed key
            if (typedEntry.getValue() == owner.lock) {
                target.remove(typedEntry.getKey());
            } else {
                target.put((String) typedEntry.getKey(), typedEntry.getValue());
            }
        }

        // Resetting the buffer and the flag lets the same editor be reused without replaying old
        // edits.
        pendingValues.clear();
        clearRequested = false;
    }

}
