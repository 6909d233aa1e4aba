package unnamed;

public class UsageTotals {
}
