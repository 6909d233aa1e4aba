package unnamed;

import java.util.Map;

public final class EmptyMapHolder extends ImmutableListMultimap {
    public static final EmptyMapHolder INSTANCE = new EmptyMapHolder(ImmutableMap.EMPTY, 0);

    public EmptyMapHolder(ImmutableMap map, int size) {
        super(map, size);
    }

    @Override
    public Map asMap() {
        return this.backingMap;
    }

    @Override
    public ImmutableMap createBackingMap() {
        return this.backingMap;
    }
}
