package unnamed;

public class TransformingIterator {
}
