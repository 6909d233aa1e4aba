package unnamed;

public class GuideCallback {
}
