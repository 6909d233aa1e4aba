package unnamed;

/** Where an item placer puts items. */
public final class PlacementContext {
}
