/*
 * Builds exponent and logarithm tables for GF(size) from a primitive polynomial, so multiplication
 * becomes addition of logarithms. checkBytes uses these to build the Reed-Solomon generator and
 * divides the padded data by it with GfPoly arithmetic. Coefficient arrays put the highest degree
 * first.
 */
package unnamed;

/** GF(256) with the QR code polynomial x^8+x^4+x^3+x^2+1, and Reed-Solomon check bytes over it. */
public final class GaloisField {
    /**
     * 0x011D is the shown polynomial with its x^8 bit; size 256 gives byte-valued elements.
     */
    public static final GaloisField QR_CODE_FIELD = new GaloisField(0x011D, 256);

    public final int[] expTable;
    public final int[] logTable;
    public final int size;

    public GaloisField(int primitive, int size) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        // The tables hold powers of the element 2, starting from 2^0 = 1.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // When the shift overflows the field, xoring the polynomial reduces it: 128 << 1 =
            // 256, 256 ^ 0x11D = 0x1D, so expTable[8] = 29.
            if (x >= size) x = (x ^ primitive) & (size - 1);
        }
        // Powers 0 to 254 cover every non-zero element once, so each gets its logarithm.
        // logTable[0] stays 0 and has no meaning, which is why multiply checks for zero.
        for (int i = 0; i < size - 1; i++) logTable[expTable[i]] = i;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        // Logarithms add modulo 255: multiply(2, 128) takes logs 1 and 7, and expTable[8] gives
        // 29.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /**
     * The ecCount check bytes of data: the remainder of data(x)*x^ecCount divided by the generator
     * (x-a^0)...(x-a^(ecCount-1)), by long division over GfPoly.
     */
    public int[] checkBytes(int[] data, int ecCount) {
        // The generator starts as the constant 1 and is multiplied by (x + a^i) once per check
        // byte; in this field minus equals plus, which here is xor.
        GfPoly generator = new GfPoly(this, new int[]{1});
        for (int i = 0; i < ecCount; i++) {
            int[] g = generator.coefficients;
            int[] next = new int[g.length + 1];
            for (int j = 0; j < g.length; j++) {
                // next = g·x + a^i·g: g[j] keeps its place one degree higher and the scaled copy
                // lands one slot lower; for ecCount 1, [1] becomes [1, 1], that is x + 1.
                next[j] ^= g[j];
                next[j + 1] ^= multiply(g[j], expTable[i]);
            }
            generator = new GfPoly(this, next);
        }
        // Appending ecCount zeros multiplies the data polynomial by x^ecCount.
        GfPoly remainder = new GfPoly(this, java.util.Arrays.copyOf(data, data.length + ecCount));
        while (remainder.getDegree() >= ecCount && !remainder.isZero()) {
            int[] term = new int[remainder.coefficients.length];
            // The generator's leading coefficient is 1, so scaling it by the remainder's leading
            // coefficient and adding cancels that term; the zeros after index ecCount line it up
            // with the top of the remainder.
            for (int j = 0; j <= ecCount; j++) term[j] = multiply(generator.coefficients[j], remainder.coefficients[0]);
            remainder = remainder.add(new GfPoly(this, term));
        }
        int[] result = new int[ecCount];
        int[] r = remainder.coefficients;
        // Right-aligns the remainder so that missing high terms become leading zeros: with ecCount
        // 10 and a remainder of length 8, it fills result[2] to result[9].
        System.arraycopy(r, 0, result, ecCount - r.length, r.length);
        return result;
    }
}
