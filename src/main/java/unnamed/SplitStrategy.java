package unnamed;

/** How a splitter finds separators: a fixed string (DrmKeyStatus) or a char matcher (MatcherSplitStrategy). */
public interface SplitStrategy {
}
