package unnamed;

/** Takes the messages sent to it through the player (what: the message type). */
public interface MessageTarget {
    void handleMessage(int what, Object payload) throws PlayerMessageRequest;
}
