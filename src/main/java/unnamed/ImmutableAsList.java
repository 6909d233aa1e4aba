package unnamed;

/** The list view of an immutable collection. */
public final class ImmutableAsList {
}
