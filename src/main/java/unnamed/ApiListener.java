package unnamed;

/** Receives the messages that arrive on an API client's channel. */
public interface ApiListener {
    void onMessage(String message);
}
