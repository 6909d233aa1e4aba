package unnamed;

public class FocusDispatcher {
}
