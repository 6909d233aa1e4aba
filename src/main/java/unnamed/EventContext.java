package unnamed;

public class EventContext {
}
