package unnamed;

public class EmptyListIterator {
}
