package unnamed;

public class ByteStrings {
}
