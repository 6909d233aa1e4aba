package unnamed;

public class MetricsRegistry {
}
