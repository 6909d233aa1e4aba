package unnamed;

/** Splits wherever the matcher matches a char. */
public final class MatcherSplitStrategy implements SplitStrategy {
    public final BaseCharMatcher matcher;

    public MatcherSplitStrategy(BaseCharMatcher matcher) {
        this.matcher = matcher;
    }
}
