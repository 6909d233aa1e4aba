package unnamed;

public class ImmutableCountedSet {
}
