/*
 * Carries out one button press on a downloaded recording. Kind 0 starts the player activity on the
 * local file and returns. Any other kind deletes the final and part files, removes the entry from
 * the store and refreshes the section's list. Kind 2 first asks the download service to cancel the
 * entry's id.
 */
package unnamed;

import android.content.Intent;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.DownloadService;

/** A downloaded recording's buttons: 0 plays the file, 1 and 2 delete it (2 first stops the download). */
public final class DownloadMenuListener implements Runnable {
    public final DownloadsSection section;
    public final DownloadStore store;
    public final DownloadEntry entry;
    public final int kind;

    public DownloadMenuListener(DownloadsSection section, DownloadStore store, DownloadEntry entry, int kind) {
        this.section = section;
        this.store = store;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Intent play = new Intent(section.activity, PlayerActivity.class);
            // The player gets a URI built from the final file's path. The extras mark it as a
            // movie in a ts container.
            play.putExtra("com.solmedor.player.STREAM_URL", store.finalFile(entry).toURI().toString());
            play.putExtra("com.solmedor.player.CHANNEL_NAME", entry.title);
            play.putExtra("com.solmedor.player.MEDIA_TYPE", "MOVIE");
            play.putExtra("com.solmedor.player.MEDIA_EXT", "ts");
            section.activity.startActivity(play);
            return;
        }
        if (kind == 2) DownloadService.startDownload(section.activity, "cancel", entry.id, null, section.activity.account);
        store.finalFile(entry).delete();
        store.partFile(entry).delete();
        store.remove(entry);
        section.refreshList();
    }
}
