package unnamed;

public class ResultComparison {
}
