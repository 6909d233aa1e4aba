package unnamed;

public class FilteredSetBase {
}
