package unnamed;

import java.util.List;

/**
 * The vault's stream sources for a title (E resolve): prefetched for the detail page's buttons
 * (built with a kind only), or, for a watch request, the copies to probe one by one
 * (ContentDetailPage.probeNextSource); without a usable copy the playlist's own stream plays.
 * Built with a candidate, it is that candidate's probe callback: 1 = playable.
 */
public final class LookupCallback implements Provider2, IntCallback {
    public ContentDetailPage page;
    public String kind;
    public int season;
    public int episode;
    public final int ticket;
    public final int targetHeight;
    public final ContentItem item;
    public final List queue;
    public final boolean watch;
    public VideoTrack candidate;
    public TrackSet streams;
    public ProbeState probe;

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

    public LookupCallback(ContentDetailPage page, int ticket, ContentItem item, VideoTrack candidate, List queue, int targetHeight, TrackSet streams, ProbeState probe) {
        this(page, ticket, targetHeight, item, queue, null);
        this.candidate = candidate;
        this.streams = streams;
        this.probe = probe;
    }

    @Override
    public void onStatus(int status) {
        if (page.requestId != ticket || !page.resolvePending) return;
        if (status == 1) {
            page.cancelAndNotify(ticket);
            page.playWithSource(item, candidate, queue);
        } else {
            page.probeNextSource(ticket, item, queue, targetHeight, streams, probe);
        }
    }

    @Override
    public void onResult(Object value) {
        TrackSet streams = (TrackSet) value;
        if (!watch) {
            page.fetching = false;
            page.sources = streams;
            page.watchRequest = new PlayInfo("", kind, season, episode, page.item.id, 0);
            page.bindActions();
            return;
        }
        if (page.requestId != ticket || !page.resolvePending) return;
        if (streams != null) {
            page.probeNextSource(ticket, item, queue, targetHeight, streams, new ProbeState(ContentDetailPage.pickCandidates(page, streams, targetHeight)));
            return;
        }
        page.cancelAndNotify(ticket);
        page.workspace.playItem(item, queue);
    }

    @Override
    public void close() {
        if (!watch) page.fetching = false;
        if (!watch || page.requestId != ticket) return;
        page.cancelAndNotify(ticket);
        page.workspace.playItem(item, queue);
    }
}
