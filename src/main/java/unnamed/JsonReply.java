package unnamed;

import org.json.JSONObject;

/** A value of a management server reply; member() walks into objects, text() reads it as text. */
public final class JsonReply {
    public final Object value;

    public JsonReply(Object value) {
        this.value = value;
    }

    public JsonReply member(String name) {
        return new JsonReply(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public String text() {
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }
}
