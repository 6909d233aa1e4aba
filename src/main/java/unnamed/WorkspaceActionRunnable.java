/*
 * Runs one of the content detail page's deferred actions against the page and its host, chosen by
 * the index given at construction. Each branch reads the page's item when run executes, so it acts
 * on the item shown at that moment rather than when the runnable was created.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.solmedor.player.data.XtreamContentType;

/** Deferred actions of the content detail page, selected by action index. */
public final class WorkspaceActionRunnable implements Runnable {
    public final int action;
    public final ContentDetailPage workspace;
    public WorkspaceActionRunnable(ContentDetailPage workspace, int action) {
        this.action = action; this.workspace = workspace;
    }

    @Override
    public void run() {
        ContentDetailPage w = workspace;
        switch (action) {
            case 0: {   // Open with external app
                ContentItem it = w.item;
                // A series is opened through its first episode; if there is none, nothing happens.
                // If the chooser can't be started, the exception is caught and a toast is shown
                // instead.
                if (it.type == XtreamContentType.SERIES) it = w.firstEpisode();
                if (it != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(w.host.buildStreamUrl(it)), "video/*");
                    try {
                        w.host.startActivity(Intent.createChooser(i, LocaleFlags.arabic ? "فتح باستخدام" : "Open with"));
                    } catch (Exception e) {
                        w.host.showToast(LocaleFlags.arabic ? "لا يوجد مشغّل خارجي" : "No external player available");
                    }
                }
                break;
            }
            case 1:   // Remove from recently viewed
                w.host.history.remove(w.item.type, w.item.id);
                w.host.showToast(LocaleFlags.arabic ? "أُزيل من «شوهد مؤخرًا»" : "Removed from recently viewed");
                break;
            case 2:   // Toggle favorite unless the access check handles the item
                if (!AccessPolicy.isAllowed(w.host, w.item)) {
                    boolean now = w.host.favorites.toggleFavorite(w.item);
                    w.updateFavoriteIcon();
                    w.host.showToast(now ? (LocaleFlags.arabic ? "أُضيف إلى المفضلة" : "Added to favorites")
                            : (LocaleFlags.arabic ? "أُزيل من المفضلة" : "Removed from favorites"));
                }
                break;
            case 3: { // Toggle watched state
                // Progress is looked up as MOVIE whatever the item's type. A record with live set
                // is removed; otherwise updateProgress is called with 1, 1 and true. The icons and
                // actions are rebound after either branch.
                PlaybackProgress p = w.host.contentStore.getProgress(XtreamContentType.MOVIE, w.item.id);
                if (p != null && p.live) w.host.contentStore.remove(XtreamContentType.MOVIE, w.item.id);
                else w.host.contentStore.updateProgress(w.item, 1L, 1L, true);
                w.updateWatchedIcon(); w.bindActions(); break;
            }
            default: // keep focus
                // Focus moves to the primary button when nothing has focus or when the scroll view
                // doesn't have it.
                if (w.host.getCurrentFocus() == null || !w.scrollView.hasFocus()) w.primaryButton.requestFocus();
                break;
        }
    }
}
