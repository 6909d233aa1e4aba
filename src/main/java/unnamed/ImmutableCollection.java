package unnamed;

public class ImmutableCollection {
}
