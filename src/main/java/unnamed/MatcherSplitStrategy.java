package unnamed;

/** Splits wherever the matcher matches a char. */
public final class MatcherSplitStrategy implements SplitStrategy {
    public final xg matcher;

    public MatcherSplitStrategy(xg matcher) {
        this.matcher = matcher;
    }
}
