package unnamed;

import java.util.LinkedHashMap;

/** The members of a JSON object, in insertion order. */
public final class JsonMap extends LinkedHashMap<String, JsonElement> {
}
