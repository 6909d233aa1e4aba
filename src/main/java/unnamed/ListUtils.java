/*
 * Both methods change the given list itself through removeIf.
 */
package unnamed;

import java.util.List;
import java.util.function.Predicate;

/** In-place list filters. */
public final class ListUtils {
    public static void retainMatching(List list, Predicate test) {
        // Negating the test keeps the matches: only elements failing it are removed.
        list.removeIf(test.negate());
    }

    public static void removeMatching(List list, Predicate test) {
        list.removeIf(test);
    }
}
