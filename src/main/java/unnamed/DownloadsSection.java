/*
 * Builds and keeps up to date a page that lists the recordings stored on the device. createView
 * builds the layout and keeps references to the usage label, the usage bar, the empty-state label
 * and the list container, so it must run before refreshList. refreshList reads DownloadStore and
 * rebuilds the usage bar and every card from scratch each time it runs. onResume reloads the
 * store, sends one queued entry to DownloadService when an API base and an account are both
 * available, then refreshes and schedules refreshTask on the main looper. onPause clears
 * isRefreshing and removes any pending refreshTask.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.data.DownloadService;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DownloadsSection extends BasePage {
    /**
     * Formats each ready entry's expiresAt value for its note line.
     */
    public final SimpleDateFormat dateFormat;
    public TextView totalSizeLabel;
    public LinearLayout usageBar;
    public TextView emptyLabel;
    public LinearLayout listContainer;
    /**
     * Bound to the main looper, because refreshTask rebuilds views.
     */
    public final Handler refreshHandler;
    /**
     * The Runnable that onResume posts with a one-second delay and that onPause removes.
     */
    public final TaskDispatcher2 refreshTask;
    /**
     * Set to true in onResume and to false in onPause.
     */
    public boolean isRefreshing;

    public DownloadsSection(WorkspaceActivity activity) {
        super(activity);
        dateFormat = new SimpleDateFormat("", Locale.US);
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshTask = new TaskDispatcher2(1, this);
    }

    /**
     * Converts bytes to MiB by dividing by 1048576, and divides by 1024 again once the value
     * reaches 1024 MiB. For example, 1610612736 bytes is 1536 MiB, so 1.5 is what gets formatted.
     * Sizes of zero or less skip the arithmetic entirely.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0L) {
            return "";
        }
        double mb = bytes / (1024.0 * 1024.0);
        if (mb >= 1024.0) {
            return String.format(Locale.US, "", mb / 1024.0);
        }
        return String.format(Locale.US, "", mb);
    }

    @Override
    public final PageType getPageType() {
        return PageType.RECORDINGS;
    }

    public final void refreshList() {
        WorkspaceActivity activity = this.activity;
        DownloadStore store = DownloadStore.getInstance(activity);
        // The quota is fixed at 4 GiB (4294967296 bytes) and is compared against the store's real
        // usage.
        long totalBytes = 4L * 1024L * 1024L * 1024L;
        long used = store.usedBytes();
        TextView label = totalSizeLabel;
        String usedStr = formatSize(used);
        String allocatedStr = formatSize(totalBytes);
        // This value goes negative when usage is over quota, so it is clamped to zero before
        // display, and the label then shows zero free.
        long remaining = totalBytes - used;
        String usageText = usedStr + "" + allocatedStr + " used for downloads · " + formatSize(Math.max(0L, remaining)) + " free";
        String localizedUsageText = formatSize(used) + "" + formatSize(totalBytes) + " used for downloads · " + formatSize(Math.max(0L, remaining)) + " free";
        // AppLocale.isArabic chooses which of the two built strings becomes the label text.
        label.setText(AppLocale.isArabic ? localizedUsageText : usageText);

        // The bar's old segments are removed first, so repeated refreshes don't add more segments.
        usageBar.removeAllViews();
        // Usage as a percentage of the quota. For example, 3 GiB used gives 75, which is at least
        // 70 but below 90, so the middle of the three colours is used.
        double ratio = (double) used * 100.0 / (double) totalBytes;
        View usedSegment = new View(activity);
        int segmentColor = ratio >= 90.0 ? -1750963 : (ratio >= 70.0 ? -665334 : -13589396);
        usedSegment.setBackground(UiStyles.createRoundedDrawable(activity, segmentColor, 6.0f));
        // Both segments are 8dp tall and share the bar's width by weight. The 0.001 floor keeps
        // each weight positive, even at zero usage or when usage passes 100 percent and the free
        // weight would otherwise be negative.
        usageBar.addView(usedSegment, new LinearLayout.LayoutParams(0, UiStyles.dpToPx(activity, 8.0f), (float) Math.max(0.001, ratio)));
        View freeSegment = new View(activity);
        usageBar.addView(freeSegment, new LinearLayout.LayoutParams(0, UiStyles.dpToPx(activity, 8.0f), (float) Math.max(0.001, 100.0 - ratio)));

        ArrayList downloads = store.getEntries();
        // The list is cleared before the empty check, so an empty store still removes old cards,
        // and the label and bar above have already been updated by the time the early return
        // happens.
        listContainer.removeAllViews();
        if (downloads.isEmpty()) {
            emptyLabel.setText("Nothing downloaded yet. Open Cloud Recordings, pick a finished recording, and choose Download — it will be here, ready to watch with no connection at all.");
            return;
        }
        // Clearing the message here hides any empty-state text left from an earlier refresh.
        emptyLabel.setText("");

        for (Object obj : downloads) {
            DownloadEntry entry = (DownloadEntry) obj;
            LinearLayout card = UiStyles.createVerticalLayout(activity);
            card.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 12.0f));
            UiStyles.setPaddingDp(card, 16.0f, 12.0f, 16.0f, 12.0f);

            LinearLayout row = UiStyles.createHorizontalLayout(activity);
            row.setGravity(16);

            LinearLayout info = UiStyles.createVerticalLayout(activity);
            TextView title = UiStyles.createText(activity, entry.title, 15.5f, UiStyles.weightSemiBold, UiStyles.colorError);
            info.addView(title);

            String qualityLabel = "hevc".equals(entry.codec) ? "720p HEVC" : "";
            // The byte count comes from the finished file if it exists, otherwise from the partial
            // file, and is zero when neither file exists.
            File outputFile = store.finalFile(entry);
            long downloadedBytes = 0;
            if (outputFile.exists()) {
                downloadedBytes = outputFile.length();
            } else {
                File partFile = store.partFile(entry);
                if (partFile.exists()) {
                    downloadedBytes = partFile.length();
                }
            }
            // When the entry does not know its total size (zero or less), the bytes on disk are
            // shown as the size instead.
            long totalSize = entry.totalBytes > 0 ? entry.totalBytes : downloadedBytes;

            String statusText;
            switch (entry.status) {
                case "downloading":
                    if (entry.totalBytes > 0) {
                        // The percentage is worked out with long arithmetic and truncated. For
                        // example, 314572800 bytes out of 1258291200 gives 25. The totalBytes
                        // check before it prevents a division by zero.
                        int pct = (int) (downloadedBytes * 100L / entry.totalBytes);
                        statusText = PrefsUtil.concat("Downloading… ", "%", pct);
                    } else {
                        statusText = "Downloading…";
                    }
                    break;
                case "queued":
                    statusText = "Queued";
                    break;
                case "converting":
                    statusText = "Waiting for the server copy…";
                    break;
                case "paused":
                    if (entry.totalBytes > 0) {
                        int pct = (int) (downloadedBytes * 100L / entry.totalBytes);
                        statusText = PrefsUtil.concat("Paused at ", "%", pct);
                    } else {
                        statusText = "Paused";
                    }
                    break;
                case "error":
                    statusText = "Stopped";
                    break;
                case "ready":
                    statusText = "Ready to watch offline";
                    break;
                default:
                    // A status not listed above is shown as its raw string.
                    statusText = entry.status;
                    break;
            }

            // The detail line joins the quality label, the formatted size and the status text.
            String detailText = PrefsUtil.builderOf(qualityLabel, "").append(formatSize(totalSize)).append("").append(statusText).toString();
            String detailLine = detailText;
            TextView detail = UiStyles.createText(activity, detailLine, 13.0f, UiStyles.weightRegular, UiStyles.colorWarning);
            LinearLayout.LayoutParams detailParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, detailParams, 0.0f, 3.0f, 0.0f, 0.0f);
            info.addView(detail, detailParams);

            String note = null;
            // Only ready entries with a known expiry get a date note, and only stopped entries
            // with a non-empty error message show that message. Every other entry has no note
            // line.
            if ("ready".equals(entry.status) && entry.expiresAt > 0L) {
                Date expiryDate = new Date(entry.expiresAt);
                note = "On this device until " + dateFormat.format(new Date(entry.expiresAt)) + " — the cloud recording stays in Cloud Recordings.";
                note = "On this device until " + dateFormat.format(expiryDate) + " — the cloud recording stays in Cloud Recordings.";
                note = AppLocale.isArabic ? note : note;
            } else if ("error".equals(entry.status) && entry.error != null && !entry.error.isEmpty()) {
                note = entry.error;
            }
            if (note != null) {
                TextView noteView = UiStyles.createText(activity, note, 12.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                LinearLayout.LayoutParams noteParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, noteParams, 0.0f, 2.0f, 0.0f, 0.0f);
                info.addView(noteView, noteParams);
            }

            // A weight of 1 with zero width lets the text column take up the free space, which
            // pushes the buttons to the right edge.
            row.addView(info, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Resuming needs both a resolved API base and an account. Without them, paused and
            // stopped entries offer only Delete.
            String apiBase = ChannelKeyResolver.resolveApiBase(activity.sourceStore.getOwnerHost());
            Account credentials = activity.account;
            // The buttons depend on the status. A status that matches no case gets a card with no
            // buttons.
            switch (entry.status) {
                case "downloading":
                case "converting":
                    row.addView(activity.createSecondaryButton("Pause", new DownloadActionRunnable(this, entry, 0)));
                    row.addView(activity.createSecondaryButton("Cancel", new DownloadActionRunnable(this, entry, 1)));
                    break;
                case "queued":
                    row.addView(activity.createSecondaryButton("Cancel", new DownloadActionRunnable(this, entry, 2)));
                    break;
                case "paused":
                case "error":
                    if (apiBase != null && credentials != null) {
                        row.addView(activity.createSecondaryButton("Resume", new BackgroundJob(this, apiBase, credentials, entry, 3)));
                    }
                    row.addView(activity.createSecondaryButton("Delete", new DownloadMenuListener(this, store, entry, 2)));
                    break;
                case "ready":
                    row.addView(activity.createSecondaryButton("Play", new DownloadMenuListener(this, store, entry, 0)));
                    row.addView(activity.createSecondaryButton("Delete", new DownloadMenuListener(this, store, entry, 1)));
                    break;
            }
            card.addView(row);
            LinearLayout.LayoutParams cardParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, cardParams, 0.0f, 0.0f, 0.0f, 8.0f);
            listContainer.addView(card, cardParams);
        }
    }

    @Override
    public final View createView() {
        WorkspaceActivity activity = this.activity;
        LinearLayout page = UiStyles.createVerticalLayout(activity);
        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        header.setGravity(16);

        // A width of zero with a weight of 1 lets the title fill the header row.
        TextView title = UiStyles.createText(activity, "Downloads on this device", 19.0f, UiStyles.weightSemiBold, UiStyles.colorError);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));

        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, headerParams, 4.0f, 2.0f, 4.0f, 8.0f);
        page.addView(header, headerParams);

        totalSizeLabel = UiStyles.createText(activity, "", 14.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams sizeParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, sizeParams, 0.0f, 2.0f, 0.0f, 6.0f);
        page.addView(totalSizeLabel, sizeParams);

        usageBar = UiStyles.createHorizontalLayout(activity);
        usageBar.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 6.0f));
        LinearLayout.LayoutParams barParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, barParams, 4.0f, 0.0f, 4.0f, 10.0f);
        page.addView(usageBar, barParams);

        emptyLabel = UiStyles.createText(activity, "", 14.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams emptyParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, emptyParams, 0.0f, 2.0f, 0.0f, 6.0f);
        page.addView(emptyLabel, emptyParams);

        // Only the list sits inside the scroll view, so the header, the usage label, the bar and
        // the empty label stay in place while the cards scroll.
        listContainer = UiStyles.createVerticalLayout(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.addView(listContainer);
        // A height of zero with a weight of 1 gives the scroll view all the vertical space the
        // views above it leave free.
        page.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        return page;
    }

    @Override
    public final void onPause() {
        isRefreshing = false;
        // Removing the pending task stops a refresh from firing while the page is paused.
        refreshHandler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onResume() {
        WorkspaceActivity activity = this.activity;
        DownloadStore store = DownloadStore.getInstance(activity);
        // The store is reloaded before it is read, so changes made by the service while the page
        // was hidden are picked up.
        store.reload();
        String apiBase = ChannelKeyResolver.resolveApiBase(activity.sourceStore.getOwnerHost());
        Account credentials = activity.account;
        if (apiBase != null && credentials != null) {
            // Only the first queued download is handed to the service.
            for (Object obj : store.getEntries()) {
                DownloadEntry entry = (DownloadEntry) obj;
                if ("queued".equals(entry.status)) {
                    // The intent carries the entry id, the API base and both parts of the account,
                    // so the service can fetch the entry with those credentials.
                    Intent intent = new Intent(activity, DownloadService.class);
                    intent.setAction("enqueue");
                    intent.putExtra("", entry.id);
                    intent.putExtra("api_base", apiBase);
                    intent.putExtra("user", (String) credentials.first);
                    intent.putExtra("pass", (String) credentials.second);
                    // On API 26 and later the service is started through the foreground helper.
                    // Older versions use a plain startService call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannels.startForegroundCompat(activity, intent);
                    } else {
                        activity.startService(intent);
                    }
                    break;
                }
            }
        }
        // The list is drawn right away, then the first timed refresh is queued one second later.
        refreshList();
        isRefreshing = true;
        refreshHandler.postDelayed(refreshTask, 1000L);
    }
}
