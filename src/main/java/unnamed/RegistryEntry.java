package unnamed;

public class RegistryEntry {
}
