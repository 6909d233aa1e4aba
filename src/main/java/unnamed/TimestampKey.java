/*
 * Value key wrapping one long. Two keys are equal only when their values match, and hashCode mixes
 * that value with fixed constants, so keys with the same value hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class TimestampKey {
    public final long value;

    public TimestampKey(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimestampKey) {
            TimestampKey timestampKey = (TimestampKey) obj;
            if (this.value == timestampKey.value) {
                if (Equality.areEqual(null, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.value), 0, Boolean.FALSE, null});
    }
}
