package unnamed;

public class EventTask {
}
