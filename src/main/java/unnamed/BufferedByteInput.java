package unnamed;

public class BufferedByteInput {
}
