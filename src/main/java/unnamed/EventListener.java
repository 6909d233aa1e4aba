package unnamed;

/** What a player's watchers report to: the player, and the sender whose receiver takes their error reports. */
public class EventListener {
    public PlayerCore player;
    public MessageSender messenger;
}
