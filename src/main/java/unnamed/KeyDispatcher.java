package unnamed;

public class KeyDispatcher {
}
