/*
 * Shows a page of cloud recordings and starts the background work that fills it. Each time the
 * page is shown, loadRecordings checks the premium lock and the resolved source and writes a
 * status line. It then queues one job on downloadExecutor, through loadRemoteRecordings, and one
 * on fetchExecutor, each with a RecordingsCallback bound to this page. createView must run first,
 * because loading writes to statusText and to the containers it builds. release interrupts both of
 * those executors, and isHevcSupported probes the decoders once and caches the answer.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CloudRecordingsPage extends BasePage {
    public static boolean enabled;

    public final StreamApi fetchExecutor = new StreamApi(3);
    public final StreamApi downloadExecutor = new StreamApi(6);
    public LinearLayout recordingsContainer;
    public LinearLayout loadingContainer;
    public LinearLayout emptyContainer;
    public TextView statusText;
    public LinearLayout listContainer;
    public TextView refreshButton;

    public final StreamApi backgroundExecutor = new StreamApi(1);
    /**
     * Null until isHevcSupported first runs. After that it holds the cached answer, including
     * false when the codec scan threw.
     */
    public Boolean hevcSupport;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("", Locale.US);

    public CloudRecordingsPage(WorkspaceActivity workspaceActivity) {
        super(workspaceActivity);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, treating negative input as zero. For
     * example, 3725 gives 1, 2 and 5 and uses the three-value format, while 125 gives 0 hours and
     * uses the two-value format with 2 and 5.
     */
    public static String formatDuration(long duration) {
        long seconds = duration < 0L ? 0L : duration;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0L) {
            return String.format(Locale.US, "", hours, minutes, secs);
        }
        return String.format(Locale.US, "", minutes, secs);
    }

    /**
     * Sizes of zero or less return early without formatting. Bytes become binary megabytes
     * (1048576 per MB); from 1024 MB up the value is divided again, so 1610612736 bytes is 1536 MB
     * and is formatted as 1.5.
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0L) {
            return "";
        }
        double mb = (double) bytes / 1048576.0;
        if (mb >= 1024.0) {
            return String.format(Locale.US, "", mb / 1024.0);
        }
        return String.format(Locale.US, "", mb);
    }

    /**
     * The first call scans the regular codec list (MediaCodecList(0)) for a decoder of video/hevc
     * and stores the result. Later calls return the cached Boolean without scanning again.
     */
    public final boolean isHevcSupported() {
        if (this.hevcSupport == null) {
            boolean supported = false;
            try {
                for (MediaCodecInfo codecInfo : new MediaCodecList(0).getCodecInfos()) {
                    if (!codecInfo.isEncoder()) {
                        for (String type : codecInfo.getSupportedTypes()) {
                            if ("video/hevc".equalsIgnoreCase(type)) {
                                // Only hardware decoders count; software ones are skipped
                                if (Build.VERSION.SDK_INT >= 29) {
                                    if (!codecInfo.isHardwareAccelerated()) {
                                        continue;
                                    }
                                } else {
                                    // Before API 29 there is no hardware flag, so a decoder is
                                    // treated as software and skipped when its lowercase name
                                    // starts with omx.google. or contains ffmpeg.
                                    String codecName = codecInfo.getName().toLowerCase();
                                    if (codecName.startsWith("omx.google.") || codecName.contains("ffmpeg")) {
                                        continue;
                                    }
                                }
                                supported = true;
                                // This break only leaves the loop over types; the check below then
                                // ends the codec loop as well.
                                break;
                            }
                        }
                        if (supported) break;
                    }
                }
            } catch (Exception ignored) {
            }
            this.hevcSupport = supported;
        }
        return this.hevcSupport;
    }

    /**
     * Empties and hides the recordings list. It does nothing before createView has built that
     * list.
     */
    public final void clearRecordingsContainer() {
        if (this.recordingsContainer != null) {
            this.recordingsContainer.removeAllViews();
            this.recordingsContainer.setVisibility(View.GONE);
        }
    }

    public final void clearEmptyContainer() {
        if (this.emptyContainer != null) {
            this.emptyContainer.removeAllViews();
            this.emptyContainer.setVisibility(View.GONE);
        }
    }

    public final void loadRecordings() {
        // When the premium lock is on, both containers are cleared and only the upsell text is
        // shown; no job is queued.
        if (WorkspaceActivity.isPremiumLocked()) {
            this.clearRecordingsContainer();
            this.clearEmptyContainer();
            this.statusText.setText("Cloud recordings come with Lumenora Premium Service — see lumenora.example");
            return;
        }
        String sourceName = ChannelKeyResolver.resolve(this.activity.sourceStore.getOwnerHost());
        // When the owner host resolves to no name, the lists are cleared, the explanatory text is
        // shown and nothing is queued.
        if (sourceName == null) {
            this.clearRecordingsContainer();
            this.clearEmptyContainer();
            this.statusText.setText(LocaleFlags.arabic ? "\u0627\u0644\u062a\u0633\u062c\u064a\u0644\u0627\u062a \u0645\u062a\u0627\u062d\u0629 \u0639\u0644\u0649 \u0645\u0635\u0627\u062f\u0631 Lumenora." : "Recordings are available on Lumenora sources.");
            return;
        }
        // Status is set to loading first. Then the downloadExecutor job is queued, and after it
        // the fetchExecutor job with callback mode 0, both using the same resolved name.
        this.statusText.setText(LocaleFlags.arabic ? "\u062c\u0627\u0631\u064d \u0627\u0644\u062a\u062d\u0645\u064a\u0644\u2026" : "Loading\u2026");
        this.loadRemoteRecordings(sourceName);
        Account credentials = this.activity.account;
        RecordingsCallback remoteLoadCallback = new RecordingsCallback(this, 0);
        this.fetchExecutor.executor.execute(new BackgroundJob(this.fetchExecutor, sourceName, credentials, remoteLoadCallback, 8));
    }

    public final void loadRemoteRecordings(String sourceName) {
        // In kids mode, or with no account, no job is queued and the empty container is cleared
        // instead.
        if (!this.activity.kidsMode.isActive()) {
            Account credentials = this.activity.account;
            if (credentials != null) {
                RecordingsCallback localLoadCallback = new RecordingsCallback(this, 1);
                this.downloadExecutor.executor.execute(new BackgroundJob(this.downloadExecutor, credentials, sourceName, localLoadCallback, 9));
                return;
            }
        }
        this.clearEmptyContainer();
    }

    /**
     * Opens a DvrUpgradePage with the given offset and times. In kids mode the call does nothing.
     */
    public final void postRecordingAction(int durationOffset, long scheduledStartTime, long startTime) {
        if (!this.activity.kidsMode.isActive()) {
            this.activity.pushPage(new DvrUpgradePage(this.activity, durationOffset, scheduledStartTime, startTime));
        }
    }

    /**
     * Returns silently when the source name does not resolve or there is no account. Otherwise it
     * queues a job on downloadExecutor with the recording's streamUri and the target directory;
     * the Account built from this page, the directory and the source name is passed as that job's
     * callback.
     */
    public final void downloadRecording(SeriesRule recording, String playlistDir) {
        String sourceName = ChannelKeyResolver.resolve(this.activity.sourceStore.getOwnerHost());
        if (sourceName == null) {
            return;
        }
        Account credentials = this.activity.account;
        if (credentials == null) {
            return;
        }
        String streamUri = recording.streamUri;
        Account callback = new Account(this, playlistDir, sourceName);
        this.downloadExecutor.executor.execute(new ExecutorJob(this.downloadExecutor, credentials, playlistDir, streamUri, sourceName, callback, 3));
    }

    @Override
    public final View createView() {
        // Builds, top to bottom: a header row, the status line, four hidden containers
        // (recordings, loading, empty, picks) and a scroll view that holds listContainer.
        LinearLayout root = UiStyles.createVerticalLayout(this.activity);

        LinearLayout headerRow = UiStyles.createHorizontalLayout(this.activity);
        // 16 is Gravity.CENTER_VERTICAL, so the title and the buttons line up on the centre of the
        // row.
        headerRow.setGravity(16);
        TextView title = UiStyles.createText(this.activity, LocaleFlags.arabic ? "\u0627\u0644\u062a\u0633\u062c\u064a\u0644\u0627\u062a \u0627\u0644\u0633\u062d\u0627\u0628\u064a\u0629" : "Cloud Recordings", 19.0f, UiStyles.weightSemiBold, UiStyles.colorError);
        // Width 0 with weight 1 lets the title take whatever space the two buttons leave.
        headerRow.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView downloadsButton = this.activity.createSecondaryButton("Downloads", new DownloadAction(this, 2));
        headerRow.addView(downloadsButton);
        TextView refreshBtn = this.activity.createSecondaryButton(LocaleFlags.arabic ? "" : "Refresh", new DownloadAction(this, 3));
        headerRow.addView(refreshBtn);
        // Kept so that requestInitialFocus can give it focus.
        this.refreshButton = refreshBtn;

        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, headerParams, 4.0f, 2.0f, 4.0f, 8.0f);
        root.addView(headerRow, headerParams);

        this.statusText = UiStyles.createText(this.activity, "", 14.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams statusParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, statusParams, 0.0f, 2.0f, 0.0f, 6.0f);
        root.addView(this.statusText, statusParams);

        this.recordingsContainer = UiStyles.createVerticalLayout(this.activity);
        this.recordingsContainer.setVisibility(View.GONE);

        LinearLayout.LayoutParams recordingsParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, recordingsParams, 4.0f, 0.0f, 4.0f, 10.0f);
        root.addView(this.recordingsContainer, recordingsParams);

        this.loadingContainer = UiStyles.createVerticalLayout(this.activity);
        this.loadingContainer.setVisibility(View.GONE);

        LinearLayout.LayoutParams loadingParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, loadingParams, 4.0f, 0.0f, 4.0f, 10.0f);
        root.addView(this.loadingContainer, loadingParams);

        this.emptyContainer = UiStyles.createVerticalLayout(this.activity);
        this.emptyContainer.setVisibility(View.GONE);

        LinearLayout.LayoutParams emptyParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, emptyParams, 4.0f, 0.0f, 4.0f, 10.0f);
        root.addView(this.emptyContainer, emptyParams);

        this.picksContainer = UiStyles.createVerticalLayout(this.activity);
        this.picksContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams picksParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, picksParams, 4.0f, 0.0f, 4.0f, 10.0f);
        root.addView(this.picksContainer, picksParams);

        this.listContainer = UiStyles.createVerticalLayout(this.activity);

        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setFillViewport(true);
        scrollView.addView(this.listContainer);

        // Height 0 with weight 1 makes the scroll view fill the space below the fixed rows.
        // setFillViewport stretches the list to that height even when its content is short.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        return root;
    }

    @Override
    public final PageType getPageType() {
        return PageType.RECORDINGS;
    }

    @Override
    public final void release() {
        // shutdownNow interrupts running jobs and drops queued ones. Clearing each main handler
        // also discards any messages already posted to it.
        this.fetchExecutor.executor.shutdownNow();
        this.fetchExecutor.mainHandler.removeCallbacksAndMessages(null);
        this.downloadExecutor.executor.shutdownNow();
        this.downloadExecutor.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onShown() {
        // Reloads every time the page becomes visible, not only the first time.
        this.loadRecordings();
    }

    @Override
    public final void requestInitialFocus() {
        if (this.refreshButton != null) {
            this.refreshButton.requestFocus();
        }
    }

    /** The suggestions row above the list, and whether the DVR usage was checked since the start. */
    public LinearLayout picksContainer;
    public static boolean dvrCrossCheckedThisLaunch;

    /** A series rule changed on the server; the list is loaded again. */
    public final void refreshSeries(String ruleId) {
        // ruleId is not used; the whole list is loaded again.
        loadRecordings();
    }
}
