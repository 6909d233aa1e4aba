package unnamed;

public class JsonTokenReader {
}
