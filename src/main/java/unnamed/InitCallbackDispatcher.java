package unnamed;

public class InitCallbackDispatcher {
}
