package unnamed;

public class BaseMultimap {
}
