package unnamed;

/** Parser checks: a failed check is malformed media. */
public final class ContainerChecks {
    public static void checkContainerInput(String message, boolean expression) throws ParserException {
        if (!expression) {
            throw ParserException.createForMalformedContainer(message, null);
        }
    }
}
