/*
 * Contract for reading one parsed object from a character stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

public interface TextParser {
    Object parse(InputStreamReader reader) throws IOException;
}
