/*
 * Named value held either as text with a caller-given kind or as a double with kind 2; the unused
 * slot stays 0.0 or null.
 */
package unnamed;

import java.util.Objects;

public final class NumericValue {
    public final String name;
    public final int kind;
    public final double number;
    public final String text;

    /**
     * Null text passes when kind is not 1; with kind 1, startsWith throws NullPointerException on
     * null text.
     */
    public NumericValue(String name, String value, int kind) {
        // Kind 1 values must be written in hexadecimal
        AccessPolicy.requireState(kind != 1 || value.startsWith("0x") || value.startsWith("0X"));

        this.name = name;
        this.kind = kind;
        this.text = value;
        this.number = 0.0;
    }

    public NumericValue(String name, double value) {
        this.name = name;
        this.kind = 2;
        this.number = value;
        this.text = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof NumericValue) {
            NumericValue otherMetadata = (NumericValue) other;
            // Double.compare makes NaN equal to NaN but 0.0 unequal to -0.0, which matches the
            // boxed Double hash below.
            if (kind == otherMetadata.kind && Double.compare(number, otherMetadata.number) == 0 && Objects.equals(name, otherMetadata.name) && Objects.equals(text, otherMetadata.text)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        Integer kindBoxed = kind;
        Double numberBoxed = number;
        return Objects.hash(name, kindBoxed, numberBoxed, text);
    }
}
