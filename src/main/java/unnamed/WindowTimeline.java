/*
 * Wraps another timeline and, after the wrapped timeline fills a window, overwrites that window's
 * mediaItem with the MediaItem2 given at construction. Every window index therefore reports the
 * same item.
 */
package unnamed;

public final class WindowTimeline extends ForwardingTimeline {
    public final MediaItem2 mediaSource;

    public WindowTimeline(Timeline timeline, MediaItem2 mediaSource) {
        super(timeline);
        this.mediaSource = mediaSource;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long positionOffsetMs) {
        super.getWindow(windowIndex, window, positionOffsetMs);
        MediaItem2 javaWindow = this.mediaSource;
        window.mediaItem = javaWindow;
        if (javaWindow.localConfiguration == null) {
            return window;
        }
        return window;
    }
}
