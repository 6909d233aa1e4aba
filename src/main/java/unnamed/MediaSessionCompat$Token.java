package unnamed;

public class MediaSessionCompat$Token {
}
