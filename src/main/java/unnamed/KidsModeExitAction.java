package unnamed;

public class KidsModeExitAction {
}
