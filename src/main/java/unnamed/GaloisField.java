package unnamed;

/** GF(256) with the QR code polynomial x^8+x^4+x^3+x^2+1, and Reed-Solomon check bytes over it. */
public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD = new GaloisField(0x011D, 256);

    public final int[] expTable;
    public final int[] logTable;
    public final int size;

    public GaloisField(int primitive, int size) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) x = (x ^ primitive) & (size - 1);
        }
        for (int i = 0; i < size - 1; i++) logTable[expTable[i]] = i;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** The ecCount check bytes of data: the remainder of data(x)*x^ecCount by the generator polynomial. */
    public int[] checkBytes(int[] data, int ecCount) {
        int[] generator = {1};
        for (int i = 0; i < ecCount; i++) {
            int[] next = new int[generator.length + 1];
            for (int j = 0; j < generator.length; j++) {
                next[j] ^= generator[j];
                next[j + 1] ^= multiply(generator[j], expTable[i]);
            }
            generator = next;
        }
        int[] remainder = new int[ecCount];
        for (int value : data) {
            int factor = value ^ remainder[0];
            System.arraycopy(remainder, 1, remainder, 0, ecCount - 1);
            remainder[ecCount - 1] = 0;
            for (int j = 0; j < ecCount; j++) remainder[j] ^= multiply(generator[j + 1], factor);
        }
        return remainder;
    }
}
