package unnamed;

public class TrackResolver {
}
