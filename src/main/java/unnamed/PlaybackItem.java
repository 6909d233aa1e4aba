package unnamed;

/** An item a PlaybackPosition refers to. */
public final class PlaybackItem {
}
