package unnamed;

public class ImmutableElementSet {
}
