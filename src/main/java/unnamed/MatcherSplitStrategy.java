package unnamed;

public class MatcherSplitStrategy {
}
