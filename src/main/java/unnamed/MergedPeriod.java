package unnamed;

public class MergedPeriod {
}
