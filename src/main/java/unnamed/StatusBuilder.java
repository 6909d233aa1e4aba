/*
 * A builder that adds nothing to MessageBuilderBase beyond its default instance.
 */
package unnamed;

public final class StatusBuilder extends MessageBuilderBase {
    public StatusBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
