/*
 * A mutable JSON object over a JsonMap; the adders store a Java null as JsonElement.NULL, and the
 * typed getters cast the stored member directly.
 */
package unnamed;

/** A JSON object (Gson-like): named members in insertion order. */
public final class JsonObject extends JsonElement {
    public final JsonMap members = new JsonMap();

    public JsonElement get(String name) {
        return members.get(name);
    }

    public void add(String name, JsonElement value) {
        // Null maps to the shared NULL, so a stored member is never a Java null, while get still
        // returns null for an absent name.
        members.put(name, value == null ? NULL : value);
    }

    public JsonObject getAsJsonObject(String name) {
        // An absent name gives null, and a member of another kind throws ClassCastException rather
        // than the base class's IllegalStateException.
        return (JsonObject) members.get(name);
    }

    public JsonObject getObject(String name) {
        return getAsJsonObject(name);
    }

    public JsonObject getAsObject(String name) {
        return getAsJsonObject(name);
    }

    public TypedValueList getAsJsonArray(String name) {
        return (TypedValueList) members.get(name);
    }

    public TypedValueList getArray(String name) {
        return getAsJsonArray(name);
    }

    public void addProperty(String name, String value) {
        // Adding a name again replaces its value but keeps its first position in the insertion
        // order.
        members.put(name, value == null ? NULL : new JsonPrimitive(value));
    }

    public void addProperty(String name, Number value) {
        members.put(name, value == null ? NULL : new JsonPrimitive(value));
    }

    public void addProperty(String name, Boolean value) {
        members.put(name, value == null ? NULL : new JsonPrimitive(value));
    }

    public void addString(String name, String value) {
        addProperty(name, value);
    }

    public void addNumber(String name, Number value) {
        addProperty(name, value);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the member maps, whose equality ignores insertion order, so objects with
        // members a,b and b,a are equal.
        return o == this || o instanceof JsonObject && ((JsonObject) o).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
