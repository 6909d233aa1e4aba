/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProfileMessageBuilder extends MessageBuilderBase {
    public ProfileMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
