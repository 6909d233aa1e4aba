package unnamed;

public class PlaceholderTimeline {
}
