package unnamed;

public class ContentParser {
}
