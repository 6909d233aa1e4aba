package unnamed;

public class TrackConstants {
}
