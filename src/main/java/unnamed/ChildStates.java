package unnamed;

public class ChildStates {
}
