package unnamed;

/** Keeps the fields a schema does not know on the message they were read into. */
public final class UnknownFieldSchema {
    public void store(BaseProtoMessage message, int tag, Object value) {
        if (message.unknownFields == UnknownFields.EMPTY) {
            message.unknownFields = new UnknownFields();
        }
        message.unknownFields.store(tag, value);
    }
}
