package unnamed;

/** One media route of a media router. */
public class ListEntry {
}
