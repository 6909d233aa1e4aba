package unnamed;

public class StringParser {
}
