package unnamed;

public class EventListener {
}
