package unnamed;

/** The audio attributes a player plays with (un0.a). */
public final class PlayerAudioAttributes {
}
