package unnamed;

public class TrackFetchTask {
}
