package unnamed;

public class AddPlaylistClickListener {
}
