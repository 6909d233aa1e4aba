package unnamed;

public class FeedRunnable {
}
