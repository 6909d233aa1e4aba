package unnamed;

public class CodecWrapper {
}
