package unnamed;

public class IndexedRunnable {
}
