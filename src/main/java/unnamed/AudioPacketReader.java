package unnamed;

public class AudioPacketReader {
}
