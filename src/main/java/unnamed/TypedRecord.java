package unnamed;

public class TypedRecord {
}
