/*
 * An immutable pair of strings whose key is passed through AudioConstants.normalizeKey on
 * construction. Equality and hashing therefore see the normalized key, not the argument.
 */
package unnamed;

import java.util.Objects;

public final class StringPair {

    public final String key;
    public final String value;

    static {
        AudioConstants.keyOf(0);
        AudioConstants.keyOf(1);
    }

    public StringPair(String key, String value) {
        this.key = AudioConstants.normalizeKey(key);
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Requires the exact same class and compares both fields with Objects.equals, so null keys
        // or values match each other.
        if (this == other) {
            result = true;
        } else {
            StringPair pair;
            if (other != null) {
                Class thisClass = this.getClass();
                Class otherClass = other.getClass();
                if (thisClass == otherClass) {
                    pair = (StringPair) other;
                    if (Objects.equals(this.key, pair.key)) {
                        result = Objects.equals(this.value, pair.value);
                        return result;
                    }
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences value, so a pair with a null value throws
        // NullPointerException here. A null key adds 0.
        int hashCode = this.value.hashCode() * 31;
        String key = this.key;
        return hashCode + (key != null ? key.hashCode() : 0);
    }
}
