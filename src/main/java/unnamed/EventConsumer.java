package unnamed;

/** Takes playback events one at a time. */
public interface EventConsumer {
    void accept(SelectionKey event);
}
