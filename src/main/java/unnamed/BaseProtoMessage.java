/*
 * Default instances are cached per class. getDefaultInstance first forces class initialisation so
 * static code can register one, and falls back to reflection if none appears. Parsing fills a
 * fresh mutable instance through the schema and then freezes it. Serialization, equality and
 * hashing all go through the class's ReflectionSchema.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lite message base. A message answers the runtime through dynamicMethod: 1 is-initialized,
 * 3 message info, 4 new instance, 5 new builder, 6 default instance. Its fields are encoded by the
 * schema SchemaRegistry gives for its class.
 */
public abstract class BaseProtoMessage implements ProtoMessage {
    /**
     * Shared across threads; putIfAbsent keeps whichever instance is stored first when two threads
     * race.
     */
    private static final ConcurrentHashMap<Class<?>, BaseProtoMessage> DEFAULTS = new ConcurrentHashMap<>();
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    public static <T extends BaseProtoMessage> void registerDefaultInstance(Class<T> type, T instance) {
        DEFAULTS.put(type, instance);
    }

    public static BaseProtoMessage getDefaultInstance(Class<?> type) {
        BaseProtoMessage instance = DEFAULTS.get(type);
        if (instance == null) {
            try {
                // Running the class's static initialisers may call registerDefaultInstance, which
                // is why the map is checked again afterwards.
                Class.forName(type.getName(), true, type.getClassLoader());
                instance = DEFAULTS.get(type);
                if (instance == null) {
                    // Requires a no-argument constructor; a missing or inaccessible one ends in
                    // IllegalStateException.
                    instance = (BaseProtoMessage) type.getDeclaredConstructor().newInstance();
                    DEFAULTS.putIfAbsent(type, instance);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to get default instance for: " + type.getName(), e);
            }
        }
        return instance;
    }

    public static BaseProtoMessage parseFromInstance(BaseProtoMessage defaultInstance, ByteSequence data, ProtoExtensionRegistry registry) {
        BaseProtoMessage message = defaultInstance.newMutableInstance();
        byte[] bytes = data.toByteArray();
        // parseInto reads the whole array, so a 12-byte input is parsed from offset 0 to 12.
        message.schema().parseInto(message, bytes, 0, bytes.length, null);
        // Freezes the parsed message through the schema before it is returned.
        message.makeImmutable();
        return message;
    }

    public Object dynamicMethod(int method, BaseProtoMessage arg) {
        return dispatchMethod(method, arg);
    }

    /**
     * Subclasses override this to answer their own codes; the base falls back to standardMethod.
     */
    public Object dispatchMethod(int method, BaseProtoMessage arg) {
        return standardMethod(method);
    }

    /** What a message without its own dynamicMethod answers: it has no typed repeated fields. */
    final Object standardMethod(int method) {
        switch (method) {
            case 1:
                // Code 1 answers 1 as a byte, meaning the message is initialized.
                return (byte) 1;
            case 3:
                return new ProtoRawMessage(getDefaultInstance(getClass()), "", new Object[0]);
            case 4:
                try {
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 5:
                return new ProtoBuilder(getDefaultInstance(getClass()));
            case 6:
                return getDefaultInstance(getClass());
            default:
                // Codes 0 and 2, and any other number, are rejected here.
                throw new UnsupportedOperationException();
        }
    }

    public final Object createBuilder() {
        return dynamicMethod(5, null);
    }

    public final BaseProtoMessage newMutableInstance() {
        return (BaseProtoMessage) dynamicMethod(4, null);
    }

    @Override
    public final BaseProtoMessage defaultInstance() {
        return (BaseProtoMessage) dynamicMethod(6, null);
    }

    final ReflectionSchema schema() {
        return (ReflectionSchema) SchemaRegistry.DEFAULT.schemaFor(getClass());
    }

    public final void makeImmutable() {
        schema().makeImmutable(this);
    }

    @Override
    public final int serializedSize(ProtoSchema schema) {
        // A null schema means this class's own schema.
        return (schema != null ? schema : schema()).getSerializedSize(this);
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        schema().writeTo(this, output.writer);
    }

    @Override
    public final byte[] toByteArray() {
        // The array is allocated at exactly the computed size before the schema writes into it.
        byte[] bytes = new byte[serializedSize(null)];
        schema().writeTo(this, new ProtoOutput(bytes, bytes.length).writer);
        return bytes;
    }

    @Override
    public final String serializingErrorMessage(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }

    @Override
    public boolean equals(Object other) {
        // The classes must match exactly, so a subclass instance never equals a parent instance;
        // the field comparison is left to the schema.
        return this == other || other != null && other.getClass() == getClass()
                && schema().equalsMessage((ProtoMessage) this, (ProtoMessage) other);
    }

    @Override
    public int hashCode() {
        // Delegates to the schema, the same one equals uses for comparison.
        return schema().hash(this);
    }
}
