package unnamed;

public final class MessageBuilderLite2 extends MessageBuilderBase {
    /**
     * Adds nothing to MessageBuilderBase beyond binding the default instance.
     */
    public MessageBuilderLite2(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
