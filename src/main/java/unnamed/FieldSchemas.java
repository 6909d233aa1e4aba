package unnamed;

/** The field schemas of the lite runtime (SchemaRegistry gives each message class its schema). */
public final class FieldSchemas {
    public static final FieldSchemas INSTANCE = new FieldSchemas();
}
