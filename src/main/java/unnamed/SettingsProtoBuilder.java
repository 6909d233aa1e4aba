/*
 * A builder that adds nothing to MessageBuilderBase beyond its default instance.
 */
package unnamed;

public final class SettingsProtoBuilder extends MessageBuilderBase {
    public SettingsProtoBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
