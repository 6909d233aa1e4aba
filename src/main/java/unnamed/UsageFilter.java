package unnamed;

public class UsageFilter {
}
