/*
 * Per-type operations on generated messages: comparison, hashing, sizing, creation, merging,
 * freezing, validation and writing to a MessageWriter.
 */
package unnamed;

public interface ProtoSchema {
    boolean equalsMessage(GeneratedMessageBase first, GeneratedMessageBase second);

    int getSerializedSize(ProtoMessage message);

    boolean isInitialized(Object message);

    int hashMessage(GeneratedMessageBase message);

    Object newInstance();

    void makeImmutable(Object message);

    void mergeFrom(Object target, Object source);

    void writeTo(Object message, MessageWriter writer);
}
