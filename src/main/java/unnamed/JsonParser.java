/*
 * Contract for building an object from an Account; it may fail with JSONException.
 */
package unnamed;

import org.json.JSONException;

public interface JsonParser {
    Object parse(Account credentials) throws JSONException;
}
