package unnamed;

import java.util.Arrays;

/** A key's output prefix as a map key: equal when the bytes are equal. */
public final class KeyIdentifier {
    public final byte[] prefix;

    public KeyIdentifier(byte[] prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyIdentifier && Arrays.equals(((KeyIdentifier) o).prefix, prefix);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(prefix);
    }
}
