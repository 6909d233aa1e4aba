package unnamed;

public interface ObjectConsumer {
}
