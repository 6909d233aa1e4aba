package unnamed;

public class ByteStringsBuilder {
}
