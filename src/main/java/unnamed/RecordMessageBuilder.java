package unnamed;

public final class RecordMessageBuilder extends MessageBuilderBase {
    public RecordMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
