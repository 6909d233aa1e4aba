package unnamed;

public class GuideCallbacks {
}
