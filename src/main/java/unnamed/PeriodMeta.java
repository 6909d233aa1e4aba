package unnamed;

public class PeriodMeta {
}
