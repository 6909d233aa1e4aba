package unnamed;

public class VaultClient {
}
