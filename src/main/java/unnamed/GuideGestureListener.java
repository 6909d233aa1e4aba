package unnamed;

public class GuideGestureListener {
}
