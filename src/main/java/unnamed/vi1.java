/*
 * Builder for a message, made from that message's default instance.
 */
package unnamed;

public final class vi1 extends MessageBuilderBase {
    public vi1(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
