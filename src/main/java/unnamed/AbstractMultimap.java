package unnamed;

public class AbstractMultimap {
}
