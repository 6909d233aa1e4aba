package unnamed;

public class LoadDecision {
}
