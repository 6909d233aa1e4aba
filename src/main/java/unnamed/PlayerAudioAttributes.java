package unnamed;

/** The audio attributes a player plays with (PlayerApi.getAudioAttributes). */
public final class PlayerAudioAttributes {
}
