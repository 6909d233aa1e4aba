package unnamed;

public class SingletonImmutableSet {
}
