package unnamed;

public class TrackWriter {
}
