package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonTreeTest {
    private static final String CONFIG = "{\"welcome\": {\"title\": \"Caf\\u00e9 \\\"Nova\\\"\\n\", \"count\": -12, \"ratio\": 2.5,"
            + " \"big\": 9007199254740993, \"on\": true, \"none\": null},"
            + " \"commands\": [{\"id\": \"c1\", \"type\": \"resync\", \"payload\": {}}, [1, [2]], \"x\"]}";

    @Test
    public void configSectionsComeFromTheStoredJson() {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceStore(context, 1).prefs.edit().putString("messages_json", CONFIG).commit();
        assertEquals("Café \"Nova\"\n", ConfigStore.getString(context, "welcome", "title", "Welcome"));
        assertEquals("-12", ConfigStore.getString(context, "welcome", "count", "0"));
        assertEquals("Welcome", ConfigStore.getString(context, "welcome", "missing", "Welcome"));
        assertEquals("Welcome", ConfigStore.getString(context, "commands", "title", "Welcome"));
        new PreferenceStore(context, 1).prefs.edit().putString("messages_json", "{\"welcome\": {\"title\": ").commit();
        assertEquals("Welcome", ConfigStore.getString(context, "welcome", "title", "Welcome"));
    }

    @Test
    public void treeReadsAsTheManagementSyncReadsItAndPrintsBack() throws Exception {
        JsonObject root = JsonTokenReader.parse(CONFIG).getAsJsonObject();
        JsonObject welcome = root.getAsJsonObject("welcome");
        assertTrue(welcome.get("on") instanceof JsonPrimitive && welcome.get("on").getAsBoolean());
        assertEquals(-12, welcome.get("count").getAsInt());
        assertEquals(2.5, welcome.get("ratio").getAsDouble(), 0);
        assertEquals(9007199254740993L, welcome.get("big").getAsLong());
        assertSame(JsonElement.NULL, welcome.get("none"));
        assertTrue(welcome.members.containsKey("none") && !welcome.members.containsKey("absent"));
        TypedValueList commands = root.getAsJsonArray("commands");
        assertEquals(3, commands.items.size());
        JsonObject command = commands.items.get(0).getAsJsonObject();
        assertEquals("resync", command.get("type").getAsString());
        assertTrue(command.get("payload") instanceof JsonObject);
        TypedValueList nested = (TypedValueList) commands.items.get(1);
        assertEquals(2, ((TypedValueList) nested.items.get(1)).getAsInt());

        String printed = root.toString();
        assertFalse(printed.contains(", ") || printed.contains(": "));
        assertEquals(root, JsonTokenReader.parse(printed));
        JsonObject result = new JsonObject();
        result.addProperty("command_id", "c1");
        result.addProperty("ok", true);
        result.addProperty("result", (String) null);
        TypedValueList results = new TypedValueList();
        results.items.add(result);
        assertEquals("[{\"command_id\":\"c1\",\"ok\":true,\"result\":null}]", results.toString());

        for (String bad : new String[] {"{\"a\":}", "{\"a\": \"open", "[1, 2", "{\"a\": 1} x", "", "{\"a\" 1}"}) {
            try {
                JsonTokenReader.parse(bad);
                fail("parsed " + bad);
            } catch (ContentParseException | IllegalStateException expected) {
            }
        }
        try {
            nested.getAsString();
            fail("a two-element array read as one value");
        } catch (IllegalStateException expected) {
        }
        try {
            welcome.get("title").getAsJsonObject();
            fail("a string read as an object");
        } catch (IllegalStateException expected) {
        }
    }
}
