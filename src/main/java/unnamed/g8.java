package unnamed;

/** Parser checks: a failed check is malformed media. */
public final class g8 {
    public static void b(String message, boolean expression) throws ParserException {
        if (!expression) {
            throw ParserException.createForMalformedContainer(message, null);
        }
    }
}
