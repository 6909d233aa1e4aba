package unnamed;

import java.util.Set;

/** An immutable counted set (Guava ImmutableMultiset). */
public abstract class ImmutableCountedSet extends ImmutableCollection implements MultiCollection {
    public static final int SPLITERATOR_FLAGS = 0x4500;

    @Override
    public abstract Set entrySet();
}
