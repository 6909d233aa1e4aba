/*
 * Char matcher with two modes chosen by the constructor. Kind 0 keeps a sorted char array and
 * matches by binary search. Kind 1 wraps another CharFormatter and matches the opposite of its
 * result, and negating it returns the wrapped matcher, undoing the double negation.
 */
package unnamed;

import java.util.Arrays;

public class NegatableCharMatcher extends CharFormatter {
    public final int kind;
    public final Object value;

    public NegatableCharMatcher(String str) {
        this.kind = 0;
        // binarySearch needs the sorted array; repeated chars do no harm, and an empty string
        // matches nothing.
        this.value = str.toString().toCharArray();
        Arrays.sort((char[]) this.value);
    }

    public NegatableCharMatcher(CharFormatter charFormatter) {
        this.kind = 1;
        if (charFormatter == null) {
            throw new NullPointerException();
        }
        this.value = charFormatter;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                // A null or non-Character argument throws when it is cast or unboxed.
                return matches(((Character) obj).charValue());
            default:
                return matches(((Character) obj).charValue());
        }
    }

    @Override
    public final boolean matches(char c) {
        switch (this.kind) {
            case 0:
                return Arrays.binarySearch((char[]) this.value, c) >= 0;
            default:
                // Kind 1 inverts the wrapped matcher's answer for each char.
                return !((CharFormatter) this.value).matches(c);
        }
    }

    @Override
    public CharFormatter negate() {
        switch (this.kind) {
            case 1:
                return (CharFormatter) this.value;
            default:
                // Kind 0 has no stored inverse, so it uses the superclass's negation.
                return super.negate();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("CharMatcher.anyOf(\"");
                // Chars print in sorted order, not in the order they were given; for example, "ba"
                // lists b after a.
                for (char c : (char[]) this.value) {
                    sb.append(CharFormatter.escape(c));
                }
                sb.append("\")");
                return sb.toString();
            default:
                return this.value + ".negate()";
        }
    }
}
