package unnamed;

public class ByteArraySequence {
}
