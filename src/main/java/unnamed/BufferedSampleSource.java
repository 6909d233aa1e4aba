package unnamed;

public class BufferedSampleSource {
}
