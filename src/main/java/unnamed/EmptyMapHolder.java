/*
 * Shared empty multimap. INSTANCE wraps FrozenMap.EMPTY with size 0, and both asMap and
 * createBackingMap return the stored backing map instead of building one.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapHolder extends FrozenListMultimap {
    public static final EmptyMapHolder INSTANCE = new EmptyMapHolder(FrozenMap.EMPTY, 0);

    public EmptyMapHolder(FrozenMap map, int size) {
        super(map, size);
    }

    @Override
    public Map asMap() {
        return this.backingMap;
    }

    @Override
    public FrozenMap createBackingMap() {
        return this.backingMap;
    }
}
