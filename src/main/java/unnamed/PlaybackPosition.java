/*
 * Immutable record of a playback item with a position and a duration, all stored exactly as given.
 */
package unnamed;

public final class PlaybackPosition {
    public final PlaybackItem item;
    public final long position;
    public final long duration;

    public PlaybackPosition(PlaybackItem item, long position, long duration) {
        this.item = item;
        this.position = position;
        this.duration = duration;
    }
}
