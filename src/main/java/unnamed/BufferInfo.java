package unnamed;

public class BufferInfo {
}
