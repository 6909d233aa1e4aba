package unnamed;

public class DefaultReaderFactory {
}
