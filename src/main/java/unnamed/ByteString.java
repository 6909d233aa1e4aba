package unnamed;

public class ByteString {
}
