package unnamed;

public class FieldSchemas {
}
