package unnamed;

public class AnimatorEndListener {
}
