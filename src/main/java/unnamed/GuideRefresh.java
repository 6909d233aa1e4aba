package unnamed;

public class GuideRefresh {
}
