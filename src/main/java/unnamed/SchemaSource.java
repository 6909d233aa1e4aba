package unnamed;

public class SchemaSource {
}
