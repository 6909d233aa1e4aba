package unnamed;

public class ListenerDispatcher {
}
