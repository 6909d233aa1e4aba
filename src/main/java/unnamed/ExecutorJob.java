/*
 * Resolves a recording's stream address, starts the download service with the folder, URL and
 * account, and then posts a confirmation toast to the main thread through the API's handler.
 */
package unnamed;

import com.solmedor.player.data.DownloadService;

/** 3: queues a recording's stream for download to this device (the download service fetches it). */
public final class ExecutorJob implements Runnable {
    public final StreamApi api;
    public final Account account;
    public final String folder;
    public final String streamUri;
    public final String serviceBase;
    public final Account page;
    public final int kind;

    public ExecutorJob(StreamApi api, Account account, String folder, String streamUri, String serviceBase, Account page, int kind) {
        this.api = api;
        this.account = account;
        this.folder = folder;
        this.streamUri = streamUri;
        this.serviceBase = serviceBase;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The page holder's first element must be a CloudRecordingsPage, whose activity serves
        // both the download and the toast; run reads no kind.
        CloudRecordingsPage owner = (CloudRecordingsPage) page.first;
        // A uri not starting with "http" is treated as relative and appended to serviceBase after
        // one slash, so "rec/1.ts" becomes serviceBase + "/rec/1.ts".
        String url = streamUri.startsWith("http") ? streamUri : serviceBase + "/" + streamUri;
        DownloadService.startDownload(owner.activity, "enqueue", folder, url, account);
        // The toast text is chosen by the Arabic locale flag at the moment the post runs.
        api.mainHandler.post(() -> owner.activity.showToast(LocaleFlags.arabic ? "بدأ التنزيل" : "Download queued"));
    }
}
