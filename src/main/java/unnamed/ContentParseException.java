package unnamed;

public class ContentParseException {
}
