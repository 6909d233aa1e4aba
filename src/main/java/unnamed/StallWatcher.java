package unnamed;

public class StallWatcher {
}
