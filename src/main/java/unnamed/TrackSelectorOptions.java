package unnamed;

public class TrackSelectorOptions {
}
