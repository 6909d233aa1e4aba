package unnamed;

public class PeriodInfo {
}
