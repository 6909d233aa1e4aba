package unnamed;

public class TrackProvider {
}
