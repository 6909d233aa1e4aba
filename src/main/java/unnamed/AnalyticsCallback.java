package unnamed;

public class AnalyticsCallback {
}
