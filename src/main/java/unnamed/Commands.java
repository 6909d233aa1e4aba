package unnamed;

/** The commands a player accepts (media3 Player.Commands). */
public class Commands {
}
