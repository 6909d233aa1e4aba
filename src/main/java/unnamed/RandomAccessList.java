package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link List} that also supports {@link RandomAccess}.
 */
public interface RandomAccessList extends List, RandomAccess {
    RandomAccessList subListFrom(int index);
}
