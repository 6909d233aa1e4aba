package unnamed;

public class EventEnvelope {
}
