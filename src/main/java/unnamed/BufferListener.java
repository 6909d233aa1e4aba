package unnamed;

public class BufferListener {
}
