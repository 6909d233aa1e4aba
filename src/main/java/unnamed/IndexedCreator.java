package unnamed;

public class IndexedCreator {
}
