package unnamed;

public class ByteStringIterator {
}
