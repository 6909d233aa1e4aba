/*
 * Builds messages through the base builder and adds nothing of its own.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase {
    public MessageBuilder2(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
