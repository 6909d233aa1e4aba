/*
 * Base type of the JSON tree: each accessor here throws for the wrong kind, and subclasses
 * override the ones that fit them. NULL is one shared plain instance, so it equals only itself.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/** A JSON value (Gson-like): an object, an array, a primitive, or the JSON null (NULL). */
public class JsonElement {
    public static final JsonElement NULL = new JsonElement();

    /**
     * Fails with an IllegalStateException whose message includes this value's JSON text.
     */
    public JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) return (JsonObject) this;
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /** The compact JSON text of this value. */
    @Override
    public String toString() {
        // An IOException from the writer is rethrown as an AssertionError rather than declared.
        StringWriter out = new StringWriter();
        try {
            new JsonTokenWriter(out).value(this);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toString();
    }
}
