package unnamed;

public class MatchScoreExtractor {
}
