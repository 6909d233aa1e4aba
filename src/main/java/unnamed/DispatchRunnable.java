package unnamed;

public class DispatchRunnable {
}
