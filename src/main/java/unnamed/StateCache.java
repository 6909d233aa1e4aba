package unnamed;

public class StateCache {
}
