package unnamed;

public interface ProtoSchema {
    boolean equalsMessage(GeneratedMessageBase first, GeneratedMessageBase second);

    int getSerializedSize(MessageSizeInput message);

    boolean isInitialized(Object message);

    int hashMessage(GeneratedMessageBase message);

    GeneratedMessageBase newInstance();

    void makeImmutable(Object message);

    void mergeFrom(Object target, Object source);

    void writeTo(Object message, MessageWriter writer);
}
