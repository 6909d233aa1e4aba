package unnamed;

public class EventConsumer {
}
