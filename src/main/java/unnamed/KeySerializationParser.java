package unnamed;

public interface KeySerializationParser {
}
