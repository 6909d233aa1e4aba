package unnamed;

/** Holds the receiver that follows the audio output's capabilities. */
public class BufferListener {
    public ViewRefresher refresher;
}
