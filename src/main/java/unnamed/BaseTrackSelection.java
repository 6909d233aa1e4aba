package unnamed;

public class BaseTrackSelection {
}
