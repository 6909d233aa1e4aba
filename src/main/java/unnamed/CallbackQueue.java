package unnamed;

public class CallbackQueue {
}
