package unnamed;

public class FilterComparator {
}
