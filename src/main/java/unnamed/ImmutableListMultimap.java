package unnamed;

public class ImmutableListMultimap {
}
