/*
 * Matches one character, or every character except it, depending on mode; matching, negation and
 * toString all switch on that mode.
 */
package unnamed;

public final class CharMatcherSingle extends FastCharMatcher {
    public final char character;
    /**
     * 0 tests equality; any other value tests inequality.
     */
    public final int mode;

    public CharMatcherSingle(char c, int mode) {
        this.mode = mode;
        this.character = c;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.mode) {
            case 0:
                return c == this.character;
            default:
                return c != this.character;
        }
    }

    @Override
    public final BaseCharMatcher negate() {
        // Builds a new matcher with the opposite mode, so a matcher with mode 2 negated twice ends
        // with mode 1.
        switch (this.mode) {
            case 0:
                return new CharMatcherSingle(this.character, 1);
            default:
                return new CharMatcherSingle(this.character, 0);
        }
    }

    @Override
    public final String toString() {
        int mode = this.mode;
        char c = this.character;
        switch (mode) {
            case 0:
                return "CharMatcher.is('" + BaseCharMatcher.escape(c) + "')";
            default:
                return "CharMatcher.isNot('" + BaseCharMatcher.escape(c) + "')";
        }
    }
}
