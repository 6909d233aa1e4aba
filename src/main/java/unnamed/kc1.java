package unnamed;

/** The tracks a player has (PlayerApi.B). */
public final class kc1 {
}
