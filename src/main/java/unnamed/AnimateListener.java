package unnamed;

public class AnimateListener {
}
