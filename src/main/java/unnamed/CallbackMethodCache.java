package unnamed;

public class CallbackMethodCache {
}
