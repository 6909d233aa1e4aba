package unnamed;

public class AnimatorListener2 {
}
