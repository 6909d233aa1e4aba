/*
 * Copies a collection of Numbers into an int array in iteration order, narrowing each with
 * intValue.
 */
package unnamed;

import java.util.Collection;

/** int helpers. */
public final class Ints {
    private Ints() {}

    public static int[] toArray(Collection values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Object value : values) array[i++] = ((Number) value).intValue();
        return array;
    }
}
