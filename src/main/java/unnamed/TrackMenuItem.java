package unnamed;

public class TrackMenuItem {
}
