package unnamed;

public class NodeProviderWrapper {
}
