package unnamed;

public class TrackParametersBuilder {
}
