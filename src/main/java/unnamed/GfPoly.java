/*
 * Represents a polynomial over a Galois field as coefficients ordered from the highest power down
 * to the constant term. The constructor trims them so the leading entry is nonzero, except for the
 * zero polynomial. Addition XORs coefficients pairwise and aligns the shorter array at the
 * constant end. toString prints each nonzero term and uses the field's log table to show
 * coefficients as powers of a.
 */
package unnamed;

public final class GfPoly {
    public final int[] coefficients;
    public final GaloisField field;

    public GfPoly(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected: Logger3.fail runs and then throw null
        // raises a NullPointerException.
        if (coefficients.length == 0) {
            Logger3.fail();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are stripped so coefficients[0] is the true leading coefficient; for
        // example {0, 0, 3, 5} becomes {3, 5}, which has degree 1.
        if (length > 1 && coefficients[0] == 0) {
            int i = 1;
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            // An all-zero array collapses to {0}, the single zero form that isZero tests.
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            } else {
                this.coefficients = new int[length - i];
                System.arraycopy(coefficients, i, this.coefficients, 0, length - i);
                return;
            }
        }
        // An array of length one, or one with a nonzero lead, is stored as given rather than
        // copied, so later changes the caller makes to it show through.
        this.coefficients = coefficients;
    }

    public final GfPoly add(GfPoly other) {
        // Polynomials from different fields are refused with a message, and the result is null.
        if (!this.field.equals(other.field)) {
            Logger3.failWithMessage("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (this.isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;
            // After the swap, largerCoefficients is the longer array. Its extra high-order entries
            // are copied as they are, and the rest are XORed with the shorter array aligned at the
            // constant end; for example {1,2,3} + {4,5} gives {1, 2^4, 3^5} = {1, 6, 6}.
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }
            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
            for (int i = lengthDiff; i < largerCoefficients.length; i++) {
                sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
            }
            // The sum goes back through the constructor, which trims leading zeros left when equal
            // high terms cancel.
            return new GfPoly(this.field, sumDiff);
        }
    }

    public final int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * This relies on the constructor's trimming: only the zero polynomial can keep a zero leading
     * entry.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder result = new StringBuilder(getDegree() * 8);
        // Walks from the highest degree down; the coefficient for a degree sits at index length -
        // 1 - degree.
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient is printed unless it is 1 on a non-constant term. The log table
                // turns it into an exponent: exponent 0 prints as 1, exponent 1 as a, and any
                // other exponent as its number.
                if (degree == 0 || coefficient != 1) {
                    GaloisField field = this.field;
                    if (coefficient == 0) {
                        field.getClass();
                        Logger3.fail();
                        return null;
                    }
                    int alphaTo = field.logTable[coefficient];
                    if (alphaTo == 0) {
                        result.append('1');
                    } else if (alphaTo == 1) {
                        result.append('a');
                    } else {
                        result.append("");
                        result.append(alphaTo);
                    }
                }
                // A degree of 1 prints as x; higher degrees append the degree number.
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
