package unnamed;

/**
 * Buttons of the recordings page: 2 opens the downloads on this device, 3 reloads the list; the
 * download states of a recording (0 downloading, 1 paused, 4 downloaded) open the downloads too.
 */
public final class DownloadAction implements Runnable {
    public final CloudRecordingsPage page;
    public final int kind;

    public DownloadAction(CloudRecordingsPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            page.loadRecordings();
        } else {
            page.activity.pushPage(new DownloadsSection(page.activity));
        }
    }
}
