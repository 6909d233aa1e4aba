/*
 * Handles the download confirmation. It closes the dialog, records a new download entry for the
 * recording in the store, and then starts the download service with an "enqueue" intent that
 * carries the entry id, the API base and the account's credentials. A toast tells the user where
 * to find the download.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import com.solmedor.player.data.DownloadService;

/** "Download" in the size dialog: queues the recording in the store and starts the download service. */
public final class StartDownloadClick implements Runnable {
    public final CloudRecordingsPage page;
    public final DownloadStore store;
    public final RecordingItem recording;
    public final String codec;
    public final long size;
    public final String apiBase;
    public final Account account;

    public StartDownloadClick(CloudRecordingsPage page, DownloadStore store, RecordingItem recording, String codec,
            long size, String apiBase, Account account) {
        this.page = page;
        this.store = store;
        this.recording = recording;
        this.codec = codec;
        this.size = size;
        this.apiBase = apiBase;
        this.account = account;
    }

    @Override
    public void run() {
        // The dialog is closed before any work starts.
        page.activity.popOverlay();
        DownloadEntry entry = new DownloadEntry();
        entry.id = recording.id;
        entry.title = recording.title;
        entry.codec = codec;
        // The token is set to the codec value.
        entry.token = codec;
        entry.totalBytes = size;
        // The entry is stored before the service that is sent its id is started.
        store.add(entry);
        Intent intent = new Intent(page.activity, DownloadService.class).setAction("enqueue")
                .putExtra("", entry.id).putExtra("api_base", apiBase)
                .putExtra("user", account.username).putExtra("pass", account.password);
        // Android 8.0 (API 26) limits starting background services, so newer systems go through
        // the foreground-start helper.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.startForegroundCompat(page.activity, intent);
        } else {
            page.activity.startService(intent);
        }
        page.activity.showToast("Download queued — find it under Downloads.");
    }
}
