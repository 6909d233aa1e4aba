package unnamed;

/** A character matcher (Guava CharMatcher). */
public abstract class CharFormatter implements ItemPredicate {
    public abstract boolean matches(char c);

    @Override
    public boolean apply(Object c) {
        return matches((Character) c);
    }

    public CharFormatter negate() {
        return new NegatableCharMatcher(this);
    }

    /** A char written as a Java unicode escape, e.g. 'a' as \u0061. */
    public static String escape(char c) {
        return BaseCharMatcher.escape(c);
    }
}
