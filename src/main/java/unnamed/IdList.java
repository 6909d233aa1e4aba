package unnamed;

import java.util.List;

/** A repeated field's list: shared immutable until a setter takes a mutable copy. */
public interface IdList extends List {
    IdList mutableCopyWithCapacity(int capacity);

    void makeImmutable();
}
