package unnamed;

public class ByteInput {
}
