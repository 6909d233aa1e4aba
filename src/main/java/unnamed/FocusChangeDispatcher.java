package unnamed;

public class FocusChangeDispatcher {
}
