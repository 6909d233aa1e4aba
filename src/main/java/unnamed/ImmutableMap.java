package unnamed;

public class ImmutableMap {
}
