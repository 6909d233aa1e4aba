package unnamed;

public class ListenerSession {
}
