package unnamed;

public class ProtoListedItemsBuilder {
}
