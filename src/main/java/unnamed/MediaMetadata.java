package unnamed;

/** What a media item is about: title, artist, artwork (media3 MediaMetadata). */
public class MediaMetadata {
}
