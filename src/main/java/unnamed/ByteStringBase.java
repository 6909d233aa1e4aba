package unnamed;

public class ByteStringBase {
}
