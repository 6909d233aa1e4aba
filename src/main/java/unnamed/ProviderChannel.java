package unnamed;

public class ProviderChannel {
}
