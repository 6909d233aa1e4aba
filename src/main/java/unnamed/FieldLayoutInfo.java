package unnamed;

public class FieldLayoutInfo {
}
