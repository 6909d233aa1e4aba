/*
 * Adds nothing to MessageBuilderBase; it only passes on the default instance.
 */
package unnamed;

public final class EmptyMessageBuilder extends MessageBuilderBase {
    public EmptyMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
