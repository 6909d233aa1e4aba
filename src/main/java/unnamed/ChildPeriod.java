package unnamed;

public class ChildPeriod {
}
