package unnamed;

public class ThreadBoundTask {
}
