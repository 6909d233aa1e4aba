package unnamed;

public class StateOperation {
}
