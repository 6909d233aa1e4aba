package unnamed;

public class ContentFilter {
}
