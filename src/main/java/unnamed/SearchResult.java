package unnamed;

public class SearchResult {
}
