package unnamed;

public class PrimitiveClassHolder {
}
