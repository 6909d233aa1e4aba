package unnamed;

public class FlagProviderProxy {
}
