package unnamed;

public class ControlsRunnable {
}
