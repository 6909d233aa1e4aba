package unnamed;

import java.io.IOException;

/** Malformed JSON met while reading the catalogue or a config (Gson's MalformedJsonException). */
public class ContentParseException extends IOException {
    public ContentParseException(String message) {
        super(message);
    }
}
