package unnamed;

public interface PrimitiveFactory {
}
