package unnamed;

public class CountersBuilder {
}
