package unnamed;

public class ImmutableListBase {
}
