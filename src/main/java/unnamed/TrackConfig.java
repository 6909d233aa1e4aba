package unnamed;

public class TrackConfig {
}
