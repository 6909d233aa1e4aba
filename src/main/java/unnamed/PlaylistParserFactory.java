package unnamed;

public class PlaylistParserFactory {
}
