package unnamed;

public class UiDispatcher {
}
