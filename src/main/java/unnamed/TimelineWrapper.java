package unnamed;

public class TimelineWrapper {
}
