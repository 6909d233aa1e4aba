package unnamed;

public class BaseCandidate {
}
