package unnamed;

public class ReadOnlyCollection {
}
