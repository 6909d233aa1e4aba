package unnamed;

public class DelayedAction {
}
