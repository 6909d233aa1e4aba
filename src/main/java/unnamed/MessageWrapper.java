/*
 * Builder subclass that passes its default message straight to MessageBuilderBase.
 */
package unnamed;

public final class MessageWrapper extends MessageBuilderBase {
    public MessageWrapper(BaseProtoMessage default_instance) {
        super(default_instance);
    }
}
