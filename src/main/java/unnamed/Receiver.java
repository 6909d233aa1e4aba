package unnamed;

/** Receives key and media-item events from a {@link KeyEventAdapter}. */
public interface Receiver {
    void dispatch(Object dispatcher, int keyCode);

    void deliver(MediaItem2 mediaItem, int reason);
}
