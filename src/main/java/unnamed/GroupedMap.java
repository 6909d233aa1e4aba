package unnamed;

public class GroupedMap {
}
