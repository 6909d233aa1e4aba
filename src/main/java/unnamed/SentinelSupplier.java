package unnamed;

public class SentinelSupplier {
}
