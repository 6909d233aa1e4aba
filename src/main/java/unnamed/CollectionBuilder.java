package unnamed;

public class CollectionBuilder {
}
