package unnamed;

public class EventData {
}
