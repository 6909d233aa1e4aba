/*
 * Passes the default instance to MessageBuilderBase and adds nothing of its own.
 */
package unnamed;

public final class PayloadBuilder extends MessageBuilderBase {
    public PayloadBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
