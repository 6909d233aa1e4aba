package unnamed;

public class ProtoExtensionRegistry {
}
