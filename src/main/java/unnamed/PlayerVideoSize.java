package unnamed;

/** A player's video size (un0.Y). */
public final class PlayerVideoSize {
}
