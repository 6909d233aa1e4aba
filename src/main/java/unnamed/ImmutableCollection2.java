package unnamed;

public class ImmutableCollection2 {
}
