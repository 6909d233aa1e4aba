/*
 * A builder that passes its default message on to MessageBuilderBase and adds nothing.
 */
package unnamed;

public final class ConfigMessageBuilder extends MessageBuilderBase {
    public ConfigMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
