package unnamed;

public interface ValueSupplier2 {
}
