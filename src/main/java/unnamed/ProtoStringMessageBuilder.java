/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoStringMessageBuilder extends MessageBuilderBase {
    public ProtoStringMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
