/*
 * Turns ints into an insertion-ordered set of base-36 strings; 35 becomes "z", and repeats
 * collapse.
 */
package unnamed;

import java.util.Set;

public final class SetUtils {
    public static Set<String> setOf(int... keys) {
        java.util.LinkedHashSet<String> set = new java.util.LinkedHashSet<>();
        for (int key : keys) {
            set.add(Integer.toString(key, 36));
        }
        return set;
    }
}
