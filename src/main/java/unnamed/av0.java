package unnamed;

/** Track selection parameters as the player takes them (un0.y). */
public final class av0 {
}
