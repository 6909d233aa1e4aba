/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoWrapper extends MessageBuilderBase {
    public ProtoWrapper(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
