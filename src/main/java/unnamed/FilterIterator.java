package unnamed;

public class FilterIterator {
}
