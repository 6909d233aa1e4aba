package unnamed;

public class GeneratedMessageParser {
}
