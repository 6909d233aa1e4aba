package unnamed;

public class ImmutableAsList {
}
