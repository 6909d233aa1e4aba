package unnamed;

public class ControllerRunnable {
}
