/*
 * Runs when the probe budget for a play request expires, and acts only if the page still has the
 * same request id and a resolve still pending, then cancels that request. A target above 1080
 * looks for a 4K track, any other for an HD track; a found track plays with the queue, otherwise
 * the workspace plays the episode.
 */
package unnamed;

import java.util.List;

/** The probe budget ran out: the best copy found so far plays, else the playlist's stream. */
public final class PlaybackTask implements Runnable {
    public final ContentDetailPage page;
    public final int ticket;
    public final ProbeState probe;
    public final int targetHeight;
    public final ContentItem episode;
    public final List queue;

    public PlaybackTask(ContentDetailPage page, int ticket, ProbeState probe, int targetHeight, ContentItem episode, List queue) {
        this.page = page;
        this.ticket = ticket;
        this.probe = probe;
        this.targetHeight = targetHeight;
        this.episode = episode;
        this.queue = queue;
    }

    @Override
    public void run() {
        if (page.requestId != ticket || !page.resolvePending) return;
        page.cancelAndNotify(ticket);
        VideoTrack best = page.sources == null ? null : targetHeight > 1080 ? page.sources.find4KVideoTrack() : page.sources.findHdVideoTrack();
        if (best != null) {
            page.playWithSource(episode, best, queue);
        } else {
            page.workspace.playItem(episode, queue);
        }
    }
}
