package unnamed;

public class SessionSupplier {
}
