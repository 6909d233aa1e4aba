package unnamed;

/** A player's video size (PlayerApi.getVideoSize). */
public final class PlayerVideoSize {
}
