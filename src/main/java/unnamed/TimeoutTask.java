package unnamed;

/**
 * A source lookup's timers: 2 shows the "finding a copy" notice when the lookup is slow, 0 gives
 * up and plays the playlist's own stream.
 */
public final class TimeoutTask implements Runnable {
    public final ContentDetailPage page;
    public final int ticket;
    public final int kind;

    public TimeoutTask(ContentDetailPage page, int ticket, int kind) {
        this.page = page;
        this.ticket = ticket;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (page.requestId != ticket || !page.resolvePending) return;
        if (kind == 2) {
            page.workspace.showSourcePopup(LocaleFlags.arabic ? "جارٍ البحث عن أفضل نسخة…" : "Finding the best copy…");
            return;
        }
        page.cancelAndNotify(ticket);
        ContentItem episode = page.item.type == com.solmedor.player.data.XtreamContentType.SERIES ? page.nextEpisode() : page.item;
        if (episode != null) page.workspace.playItem(episode, page.allEpisodes());
    }
}
