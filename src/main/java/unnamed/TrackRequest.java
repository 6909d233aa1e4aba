package unnamed;

public class TrackRequest {
}
