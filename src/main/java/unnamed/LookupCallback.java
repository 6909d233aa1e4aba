package unnamed;

import java.util.List;

/**
 * The vault's stream sources for a title (E resolve): prefetched for the detail page's buttons
 * (built with a kind only), or, for a watch request, the copy to play; without a usable copy the
 * playlist's own stream plays.
 */
public final class LookupCallback implements Provider2 {
    public ContentDetailPage page;
    public String kind;
    public int season;
    public int episode;
    public final int ticket;
    public final int targetHeight;
    public final ContentItem item;
    public final List queue;
    public final boolean watch;

    public LookupCallback(int unused) {
        this.ticket = 0;
        this.targetHeight = 0;
        this.item = null;
        this.queue = null;
        this.watch = false;
    }

    public LookupCallback(ContentDetailPage page, int ticket, int targetHeight, ContentItem item, List queue, Object preferred) {
        this.page = page;
        this.ticket = ticket;
        this.targetHeight = targetHeight;
        this.item = item;
        this.queue = queue;
        this.watch = true;
    }

    @Override
    public void onResult(Object value) {
        TrackSet streams = (TrackSet) value;
        if (!watch) {
            page.sources = streams;
            page.bindActions();
            return;
        }
        if (page.requestId != ticket || !page.resolvePending) return;
        VideoTrack copy = streams == null ? null : targetHeight > 1080 ? streams.find4KVideoTrack() : streams.findHdVideoTrack();
        page.cancelAndNotify(ticket);
        if (copy != null) {
            page.playWithSource(item, copy, queue);
        } else {
            page.workspace.playItem(item, queue);
        }
    }

    @Override
    public void close() {
        if (!watch || page.requestId != ticket) return;
        page.cancelAndNotify(ticket);
        page.workspace.playItem(item, queue);
    }
}
