package unnamed;

public class BreakFeedClient {
}
