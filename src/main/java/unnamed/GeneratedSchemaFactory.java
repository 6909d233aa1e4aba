/*
 * Builds a ReflectionSchema from the unknown and extension schemas, the list factory, and the
 * descriptor and objects of info; maps and flags are not passed on.
 */
package unnamed;

public final class GeneratedSchemaFactory {
    private GeneratedSchemaFactory() {}

    public static MessageSchema newSchema(ProtoRawMessage info, ProtoFieldFactory lists, MapFieldFactory maps,
                                          UnknownFieldSchema unknown, ExtensionSchema extensions, MessageFlags flags) {
        return new ReflectionSchema(unknown, extensions, info.descriptor, lists, info.objects);
    }
}
