package unnamed;

public class StreamProber {
}
