package unnamed;

public class CallResultHandler {
}
