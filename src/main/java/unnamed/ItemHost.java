package unnamed;

/** Hosts the current item of an audio output, its position listener and its sink, reset when idle long enough. */
public class ItemHost {
    public ListItem2 currentItem;
    public AudioSinkListener positionListener;
    public AudioSink tracker;
    public long idleMs;
}
