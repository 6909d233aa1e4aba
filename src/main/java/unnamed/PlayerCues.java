package unnamed;

/** The cues a player shows now (un0.z). */
public final class PlayerCues {
}
