/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public class ProtoBuilder extends MessageBuilderBase {
    public ProtoBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
