package unnamed;

public class RegularImmutableSet {
}
