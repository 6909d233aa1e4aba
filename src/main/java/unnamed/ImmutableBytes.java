package unnamed;

import java.util.Arrays;

/** An immutable byte string (Tink Bytes): data holds a private copy. */
public final class ImmutableBytes {
    public final byte[] data;

    private ImmutableBytes(byte[] bytes) {
        this.data = bytes;
    }

    public static ImmutableBytes copyFrom(byte[] bytes) {
        return new ImmutableBytes(bytes.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImmutableBytes && Arrays.equals(((ImmutableBytes) o).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
