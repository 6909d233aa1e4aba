package unnamed;

/** A player's media metadata (un0.o). */
public final class PlayerMediaMetadata {
}
