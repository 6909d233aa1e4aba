package unnamed;

public class GuideScreen {
}
