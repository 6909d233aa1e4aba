/*
 * Contract for a per-type protobuf schema that creates, parses, merges, sizes, compares, checks
 * and freezes messages; parsing takes either a byte range or a reader with an extension registry.
 */
package unnamed;

public interface MessageSchema {
    boolean equalsMessage(ProtoMessage first, ProtoMessage second);

    int computeSize(ProtoMessage message);

    int computeSizeLite(ProtoMessage lite);

    boolean isInitialized(Object message);

    Object newInstance();

    void parseInto(Object message, byte[] data, int offset, int length, UrlChunk registers);

    void parseFrom(Object message, DvrCallback reader, ProtoExtensionRegistry extensionRegistry);

    void makeImmutable(Object message);

    void mergeFrom(Object message, ContentHelper writer);

    void mergeObjects(Object message, Object other);
}
