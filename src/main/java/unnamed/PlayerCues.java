package unnamed;

/** The cues a player shows now (PlayerApi.getCurrentCues). */
public final class PlayerCues {
}
