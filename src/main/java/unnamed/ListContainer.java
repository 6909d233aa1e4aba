package unnamed;

/** The media router whose routes a ListChangeListener watches. */
public final class ListContainer {
}
