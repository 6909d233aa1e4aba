package unnamed;

public class MetricsReporter {
}
