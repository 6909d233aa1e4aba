package unnamed;

public class ControlsAnimatorListener {
}
