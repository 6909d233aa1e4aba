package unnamed;

public class ReuseEvaluation {
}
