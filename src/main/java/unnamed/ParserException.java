package unnamed;

public class ParserException {
}
