package unnamed;

public class PlaylistHolder {
}
