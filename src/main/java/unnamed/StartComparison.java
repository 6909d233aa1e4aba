package unnamed;

public class StartComparison {
}
