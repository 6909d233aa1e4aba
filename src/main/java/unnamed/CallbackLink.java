package unnamed;

public class CallbackLink {
}
