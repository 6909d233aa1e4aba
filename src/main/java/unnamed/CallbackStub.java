package unnamed;

public class CallbackStub {
}
