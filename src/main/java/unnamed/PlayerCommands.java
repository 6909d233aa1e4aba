package unnamed;

/** The commands a player accepts (media3 Player.Commands); the engine's player accepts all of them. */
public final class PlayerCommands {
}
