/*
 * Constants for the protobuf runtime: the lite message base class, and one UnknownFieldSchema
 * instance shared under all three schema names.
 */
package unnamed;

public final class ProtoRuntime {
    public static final Class liteBaseClass = BaseProtoMessage.class;
    public static final UnknownFieldSchema protoUnknownSchema = new UnknownFieldSchema();
    public static final UnknownFieldSchema liteUnknownSchema = protoUnknownSchema;
    public static final UnknownFieldSchema fullUnknownSchema = protoUnknownSchema;

    private ProtoRuntime() {}
}
