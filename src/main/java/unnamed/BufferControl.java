package unnamed;

public class BufferControl {
}
