package unnamed;

public class CallbackDispatch {
}
