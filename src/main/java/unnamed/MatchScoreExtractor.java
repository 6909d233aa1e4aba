package unnamed;

import java.util.function.ToIntFunction;

/** Kind 0: the score of a {score, index} search match, lower first. */
public final class MatchScoreExtractor implements ToIntFunction {
    public final int kind;

    public MatchScoreExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        return ((int[]) value)[kind];
    }
}
