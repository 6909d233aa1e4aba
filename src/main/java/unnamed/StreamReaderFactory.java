package unnamed;

public interface StreamReaderFactory {
}
