/*
 * Builder type that only passes its default message instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoMessageWrapper extends MessageBuilderBase {
    public ProtoMessageWrapper(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
