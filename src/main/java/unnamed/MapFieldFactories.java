/*
 * Holds the map field factory; the lite and full names share one instance.
 */
package unnamed;

public final class MapFieldFactories {
    public static final MapFieldFactory LITE = new MapFieldFactory();
    public static final MapFieldFactory FULL = LITE;

    private MapFieldFactories() {}
}
