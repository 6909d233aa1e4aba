/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoListedItemsBuilder extends MessageBuilderBase {
    public ProtoListedItemsBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
