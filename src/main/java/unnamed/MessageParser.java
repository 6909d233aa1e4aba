package unnamed;

/** What a message answers for method code 7 (get parser); the runtime parses through schemas instead. */
public interface MessageParser {
}
