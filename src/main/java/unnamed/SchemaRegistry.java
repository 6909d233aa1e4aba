/*
 * Looks up, builds and caches one MessageSchema per message class. A class must be a FrameNode
 * subtype or assignable to ProtoRuntime.liteBaseClass; when liteBaseClass is null the second test
 * always passes. The class's ProtoRawMessage from factory.delegate decides the schema. Flag bit 2
 * selects a ReflectionSchema, and otherwise GeneratedSchemaFactory builds one. FrameNode classes
 * get the full factories and schemas, and all others get the lite ones.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final ContentHelper factory = new ContentHelper(3);

    public MessageSchema schemaFor(Class messageType) {
        Checks.requireNonNull(messageType, "messageType");
        MessageSchema schema = (MessageSchema) schemaCache.get(messageType);
        if (schema == null) {
            Class liteBase = ProtoRuntime.liteBaseClass;
            if (!FrameNode.class.isAssignableFrom(messageType) && (liteBase == null || liteBase.isAssignableFrom(messageType)) == false) {
                ErrorReporter.logError("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                return null;
            } else {
                // getService supplies the flags and descriptor read below. The schema choice
                // depends only on those flags and on whether the class is a FrameNode.
                ProtoRawMessage impl = ((MessageInfoProvider) factory.delegate).getService(messageType);
                // Bit 2 wins over bit 1: flags 3 takes this branch and the extension flag isn't
                // consulted. The lite variant needs ExtensionRegistries.LITE; when it is null, a
                // warning is logged and null is returned.
                boolean messageSetWireFormat = (impl.flags & 2) == 2;
                if (messageSetWireFormat) {
                    MessageSchema schemaM;
                    if (FrameNode.class.isAssignableFrom(messageType)) {
                        UnknownFieldSchema uis = ProtoRuntime.fullUnknownSchema;
                        ExtensionSchema es = ExtensionRegistries.FULL;
                        ProtoMessage msgInfo = impl.descriptor;
                        schemaM = new ReflectionSchema(uis, es, msgInfo);
                    } else {
                        UnknownFieldSchema uis = ProtoRuntime.liteUnknownSchema;
                        ExtensionSchema es = ExtensionRegistries.LITE;
                        if (es == null) {
                            ErrorReporter.logWarning(
                                "Protobuf runtime is not correctly loaded.");
                            return null;
                        } else {
                            ProtoMessage msgInfo = impl.descriptor;
                            schemaM = new ReflectionSchema(uis, es, msgInfo);
                        }
                    }
                    schema = schemaM;
                } else if (FrameNode.class.isAssignableFrom(messageType)) {
                    // Bit 1 decides whether an extension schema is passed at all; without it, es
                    // is null. For example, flags 1 on a non-FrameNode class uses the LITE
                    // registry, and flags 0 passes null.
                    boolean allowsExtensions = (impl.flags & 1) == 1;
                    if (allowsExtensions) {
                        ProtoFieldFactory pffa = ProtoFieldFactories.FULL;
                        MapFieldFactory mffa = MapFieldFactories.FULL;
                        UnknownFieldSchema uis = ProtoRuntime.fullUnknownSchema;
                        ExtensionSchema es = ExtensionRegistries.FULL;
                        schema = GeneratedSchemaFactory.newSchema(impl, pffa, mffa, uis, es, MessageFlags.FULL);
                    } else {
                        ProtoFieldFactory pffa = ProtoFieldFactories.FULL;
                        MapFieldFactory mffa = MapFieldFactories.FULL;
                        UnknownFieldSchema uis = ProtoRuntime.fullUnknownSchema;
                        ExtensionSchema es = null;
                        schema = GeneratedSchemaFactory.newSchema(impl, pffa, mffa, uis, es, MessageFlags.FULL);
                    }
                } else {
                    boolean allowsExtensions = (impl.flags & 1) == 1;
                    if (allowsExtensions) {
                        ProtoFieldFactory pffl = ProtoFieldFactories.LITE;
                        MapFieldFactory mffl = MapFieldFactories.LITE;
                        UnknownFieldSchema uis = ProtoRuntime.liteUnknownSchema;
                        ExtensionSchema es = ExtensionRegistries.LITE;
                        if (es == null) {
                            ErrorReporter.logWarning(
                                "Protobuf runtime is not correctly loaded.");
                            return null;
                        } else {
                            schema = GeneratedSchemaFactory.newSchema(impl, pffl, mffl, uis, es, MessageFlags.LITE);
                        }
                    } else {
                        ProtoFieldFactory pffl = ProtoFieldFactories.LITE;
                        MapFieldFactory mffl = MapFieldFactories.LITE;
                        UnknownFieldSchema uis = ProtoRuntime.liteUnknownSchema;
                        ExtensionSchema es = null;
                        schema = GeneratedSchemaFactory.newSchema(impl, pffl, mffl, uis, es, MessageFlags.LITE);
                    }
                }
            }
            // Two threads may both build a schema for the same class. putIfAbsent keeps the first
            // one stored, and every caller returns that one. The null-returning paths above skip
            // this step, so a failed lookup is attempted again on the next call.
            MessageSchema existing = (MessageSchema) schemaCache.putIfAbsent(messageType, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }
}
