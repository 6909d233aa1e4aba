package unnamed;

public class PeriodKey {
}
