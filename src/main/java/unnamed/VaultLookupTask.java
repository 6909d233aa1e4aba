package unnamed;

public class VaultLookupTask {
}
