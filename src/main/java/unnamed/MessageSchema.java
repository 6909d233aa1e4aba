package unnamed;

public interface MessageSchema {
    boolean equalsMessage(ProtoObject first, ProtoObject second);

    int computeSize(ProtoObject message);

    int computeSizeLite(ProtoObject lite);

    boolean isInitialized(Object message);

    Object newInstance();

    void parseInto(Object message, byte[] data, int offset, int length, UrlChunk registers);

    void parseFrom(Object message, DvrCallback reader, ProtoExtensionRegistry extensionRegistry);

    void makeImmutable(Object message);

    void mergeFrom(Object message, ContentHelper writer);

    void mergeObjects(Object message, Object other);
}
