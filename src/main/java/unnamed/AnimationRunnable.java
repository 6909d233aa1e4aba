package unnamed;

public class AnimationRunnable {
}
