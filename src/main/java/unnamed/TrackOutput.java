package unnamed;

public class TrackOutput {
}
