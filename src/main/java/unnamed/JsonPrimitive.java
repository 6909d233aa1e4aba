/*
 * Wraps one scalar and converts it on demand: numbers by Number narrowing and text by the matching
 * parse method, so the string "12" reads as the int 12.
 */
package unnamed;

/** A JSON string, number or boolean (Gson-like); value is a String, Number or Boolean. */
public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    public JsonPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String getAsString() {
        return value.toString();
    }

    @Override
    public boolean getAsBoolean() {
        // A value that is not a Boolean is read through its text: "true" in any letter case gives
        // true, and anything else, "1" included, gives false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getAsString());
    }

    @Override
    public int getAsInt() {
        // Numbers narrow like a cast, so 3.9 gives 3, while text must parse exactly, so "3.9"
        // throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public long getAsLong() {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(getAsString());
    }

    @Override
    public double getAsDouble() {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonPrimitive)) return false;
        Object other = ((JsonPrimitive) o).value;
        if (value instanceof Number && other instanceof Number) {
            // Numbers compare by double value, so Integer 1 equals Double 1.0; other kinds use the
            // value's own equals.
            return ((Number) value).doubleValue() == ((Number) other).doubleValue();
        }
        return value.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes numbers by their double value to agree with equals, so 1 and 1.0 hash alike.
        return value instanceof Number ? Double.hashCode(((Number) value).doubleValue()) : value.hashCode();
    }
}
