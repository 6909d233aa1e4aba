package unnamed;

public class PeriodId {
}
