package unnamed;

/** The player events that happened in one round (media3 Player.Events). */
public class EventData {
}
