package unnamed;

public class CodecInfo {
}
