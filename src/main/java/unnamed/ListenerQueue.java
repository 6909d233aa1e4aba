package unnamed;

public class ListenerQueue {
}
