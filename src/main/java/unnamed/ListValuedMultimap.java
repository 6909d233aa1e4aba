package unnamed;

/** A multimap whose value collections are lists. */
public interface ListValuedMultimap extends Multimap {
}
