package unnamed;

public class PlaylistTracker {
}
