package unnamed;

public class CallbackBase {
}
