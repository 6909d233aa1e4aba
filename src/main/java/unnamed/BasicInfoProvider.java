/*
 * Answers whether a message class has schema info and hands that info out. Only a provider of kind
 * 0 supports anything, and only subclasses of BaseProtoMessage. getService checks hasService
 * first, so an unsupported class fails fast.
 */
package unnamed;

/** Kind 0 (DEFAULT) gives the info of lite messages; kind 1, the fallback, supports none. */
public final class BasicInfoProvider implements MessageInfoProvider {
    public static final BasicInfoProvider DEFAULT = new BasicInfoProvider(0);
    public final int kind;

    public BasicInfoProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean hasService(Class messageType) {
        return kind == 0 && BaseProtoMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public ProtoRawMessage getService(Class messageType) {
        if (!hasService(messageType)) {
            throw new IllegalStateException("Unsupported message type: " + messageType.getName());
        }
        BaseProtoMessage instance = BaseProtoMessage.getDefaultInstance(messageType);
        // Asks the class's default instance for its info. An answer that is not a ProtoRawMessage
        // is replaced by a new one over that instance, with an empty string and no objects.
        Object info = instance.dynamicMethod(3, null);
        return info instanceof ProtoRawMessage ? (ProtoRawMessage) info : new ProtoRawMessage(instance, "", new Object[0]);
    }
}
