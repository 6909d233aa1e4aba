package unnamed;

public class StreamReader {
}
