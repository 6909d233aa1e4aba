package unnamed;

public class CountedSetBuilder {
}
