/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoPayloadBuilder extends MessageBuilderBase {
    public ProtoPayloadBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
