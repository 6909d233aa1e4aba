package unnamed;

public class ProgressivePeriod {
}
