package unnamed;

/** Track selection parameters as the player takes them (PlayerApi.y). */
public final class av0 {
}
