package unnamed;

/** A character matcher that decides each char on its own. */
public abstract class FastCharMatcher extends BaseCharMatcher {
}
