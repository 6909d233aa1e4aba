package unnamed;

public class StateChange {
}
