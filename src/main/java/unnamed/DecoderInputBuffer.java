package unnamed;

public class DecoderInputBuffer {
}
