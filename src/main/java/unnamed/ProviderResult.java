package unnamed;

public class ProviderResult {
}
