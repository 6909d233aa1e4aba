/*
 * Reports a parse failure as an IOException that also says whether the content itself is malformed
 * and carries an int data type; createForMalformedContainer fills in true and data type 1.
 */
package unnamed;

import java.io.IOException;

/** Media that could not be parsed (media3 ParserException). */
public final class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException createForMalformedContainer(String message, Throwable cause) {
        return new ParserException(message, cause, true, 1);
    }
}
