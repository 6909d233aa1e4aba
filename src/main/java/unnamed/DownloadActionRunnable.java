/*
 * Sends a pause or cancel command for one download entry to DownloadService through the owning
 * section's activity, then asks that section to refresh its list.
 */
package unnamed;

import com.solmedor.player.data.DownloadService;

public final class DownloadActionRunnable implements Runnable {

    public final DownloadsSection owner;
    public final DownloadEntry item;
    public final int action;

    @Override
    public final void run() {
        int action = this.action;
        DownloadEntry item = this.item;
        DownloadsSection owner = this.owner;
        // Action 0 sends "pause"; 1 and every other value send "cancel", and each path refreshes
        // the list after issuing the command.
        switch (action) {
            case 0:
                DownloadService.startDownload(owner.activity, "pause", item.id, null, null);
                owner.refreshList();
                break;
            case 1:
                DownloadService.startDownload(owner.activity, "cancel", item.id, null, null);
                owner.refreshList();
                break;
            default:
                DownloadService.startDownload(owner.activity, "cancel", item.id, null, null);
                owner.refreshList();
                break;
        }
    }

    public DownloadActionRunnable(DownloadsSection section, DownloadEntry item, int action) {
        this.action = action;
        this.owner = section;
        this.item = item;
    }
}
