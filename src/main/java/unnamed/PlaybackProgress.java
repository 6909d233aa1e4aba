/*
 * A snapshot of playback progress for a content item, with negative position, duration and
 * buffered position clamped to zero. An item counts as resumable only when it is not live and past
 * the start.
 */
package unnamed;

public final class PlaybackProgress {
    public final ContentItem source;
    public final long position;
    public final long duration;
    public final boolean live;
    public final long bufferedPosition;

    public PlaybackProgress(ContentItem source, long position, long duration,
                            boolean live, long bufferedPosition) {
        this.source = source;
        this.position = Math.max(position, 0);
        this.duration = Math.max(duration, 0);
        this.live = live;
        this.bufferedPosition = Math.max(bufferedPosition, 0);
    }

    public final boolean isResumable() {
        return !live && position > 0;
    }

    public final int getProgressPercent() {
        if (duration <= 0) return live ? 100 : 0;
        // Position is capped at duration first. With duration 60, position 30 gives 50 and
        // position 90 gives 100.
        return (int) Math.max(0, Math.min(100, (Math.min(duration, position) * 100) / duration));
    }
}
