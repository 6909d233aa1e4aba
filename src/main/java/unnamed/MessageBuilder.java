/*
 * Builder for a given message that adds nothing to MessageBuilderBase.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilderBase {

    public MessageBuilder(BaseProtoMessage message) {
        super(message);
    }
}
