package unnamed;

public class JsonStreamReader {
}
