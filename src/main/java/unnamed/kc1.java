package unnamed;

/** The tracks a player has (un0.B). */
public final class kc1 {
}
