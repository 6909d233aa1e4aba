package unnamed;

public class ProviderBase {
}
