package unnamed;

/** The map field schema a message may be given; the messages here declare no map fields. */
public final class MapFieldFactory {
}
