/*
 * Checks an in-memory SharedPreferences. Edits stay invisible until commit or apply, and each
 * value keeps the type it was put with. Null puts and removes delete keys, a clear in an edit runs
 * before that edit's puts, and PreferenceReader picks its getter from a kind number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import java.util.Collections;
import org.junit.Test;

public class InMemoryPreferencesTest {
    @Test
    public void editsShowOnlyAfterApplyAndKeepTheirTypes() {
        InMemoryPreferences prefs = new InMemoryPreferences();
        SharedPreferences.Editor editor = prefs.edit().putInt("n", 3).putString("s", "x").putBoolean("b", true);
        // Puts on the editor are only staged, so the store holds nothing until commit.
        assertFalse(prefs.contains("n"));
        assertTrue(editor.commit());
        assertEquals(3, prefs.getInt("n", 0));
        assertEquals("x", prefs.getString("s", null));
        assertTrue(prefs.getBoolean("b", false));
        // "n" holds an int, so reading it as a long gives the default 7 rather than 3.
        assertEquals(7L, prefs.getLong("n", 7L));
        prefs.edit().putStringSet("set", Collections.singleton("a")).putLong("l", 5L).putFloat("f", 1.5f).apply();
        assertEquals(Collections.singleton("a"), prefs.getStringSet("set", null));
        assertEquals(5L, prefs.getLong("l", 0));
        assertEquals(1.5f, prefs.getFloat("f", 0), 0);
    }

    @Test
    public void nullAndRemoveDeleteAndClearRunsBeforeTheEditsPuts() {
        InMemoryPreferences prefs = new InMemoryPreferences();
        prefs.edit().putString("a", "1").putString("b", "2").putStringSet("c", Collections.emptySet()).apply();
        // Putting null for a string or a string set deletes the key just as remove does, so all
        // three keys go.
        prefs.edit().putString("a", null).remove("b").putStringSet("c", null).apply();
        assertTrue(prefs.getAll().isEmpty());
        prefs.edit().putString("old", "x").apply();
        // Clear and put share one edit and "new" survives, so the clear is applied before the
        // puts.
        prefs.edit().clear().putString("new", "y").apply();
        assertFalse(prefs.contains("old"));
        assertEquals("y", prefs.getString("new", null));
    }

    @Test
    public void readerPicksTheGetterByKind() throws Exception {
        InMemoryPreferences prefs = new InMemoryPreferences();
        prefs.edit().putBoolean("b", true).putInt("i", 4).putLong("l", 9L).putString("s", "v").apply();
        // The last argument selects the getter: 0 reads a boolean, 1 an int, 2 a long and 3 a
        // string, as these four reads pin down.
        assertEquals(true, new PreferenceReader(prefs, "b", false, 0).call());
        assertEquals(4, new PreferenceReader(prefs, "i", 0, 1).call());
        assertEquals(9L, new PreferenceReader(prefs, "l", 0L, 2).call());
        assertEquals("v", new PreferenceReader(prefs, "s", null, 3).call());
        // A missing key gives back the supplied default, here under kind 7.
        assertEquals("d", new PreferenceReader(prefs, "missing", "d", 7).call());
    }
}
