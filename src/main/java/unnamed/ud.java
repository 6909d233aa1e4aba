package unnamed;

import java.util.Arrays;

/** An immutable byte string (Tink Bytes): a holds a private copy. */
public final class ud {
    public final byte[] a;

    private ud(byte[] bytes) {
        this.a = bytes;
    }

    public static ud a(byte[] bytes) {
        return new ud(bytes.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ud && Arrays.equals(((ud) o).a, a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }
}
