package unnamed;

/** A player's media metadata (PlayerApi.getMediaMetadata). */
public final class PlayerMediaMetadata {
}
