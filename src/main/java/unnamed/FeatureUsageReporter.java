package unnamed;

public class FeatureUsageReporter {
}
