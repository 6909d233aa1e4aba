package unnamed;

public final class MessageBuilderLite extends MessageBuilderBase {
    /**
     * Adds nothing to MessageBuilderBase beyond binding the default instance.
     */
    public MessageBuilderLite(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
