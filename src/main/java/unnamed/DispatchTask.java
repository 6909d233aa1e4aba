/*
 * Runs one of many small deferred jobs, chosen by an integer task id, so that one Runnable type
 * can be posted to handlers, executors or the UI thread for unrelated work. That work includes
 * playback-metrics reporting, device enrollment, guide logo loading, player state updates, audio
 * routing changes and the recording download dialog. Each instance carries the id plus an untyped
 * target and payload; run() switches on the id and casts both to the types that case expects, so
 * the pair passed to a constructor must match the id. Some cases chain work by posting a new
 * instance, as 16 posts 17 to the UI thread and 5 posts 6 to a handler. Any throwable from a case
 * leaves run() unchanged, checked or not.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any id without its own case falls to the default branch, which
     * treats the target as an EventConsumer.
     */
    public final int taskId;
    /**
     * Held as Object and cast inside run(), so a target or payload of the wrong type surfaces only
     * when the task runs, as a ClassCastException thrown out of run().
     */
    public final Object target;
    public final Object payload;

    /**
     * Builds task 3: the evaluation argument is not stored, and run() later installs the format as
     * the player's audio format and sends analytics event 1009.
     */
    public DispatchTask(ConversionInfo target, Format payload, ReuseEvaluation evaluation) {
        this.taskId = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * General form used when posting chained tasks, for example task 17 carrying the enrollment
     * controller and its DecodeException.
     */
    public DispatchTask(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Argument order differs from the three-argument constructor: the id comes last, and the
     * second argument is not stored.
     */
    public DispatchTask(Object target, Object ignored, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /** Task 29: a renderer's audio position started advancing. */
    public DispatchTask(EventRelay relay, long playoutStartSystemTimeMs) {
        // The start time is boxed into a Long payload; case 29 returns without reading it.
        this(29, relay, playoutStartSystemTimeMs);
    }

    /** Task 30: a renderer's audio output ran out of data. */
    public DispatchTask(EventRelay relay, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // bufferSize widens to long so all three values fit one array, e.g. (4096, 50, 120)
        // becomes {4096, 50, 120}.
        this(30, relay, new long[] {bufferSize, bufferSizeMs, elapsedSinceLastFeedMs});
    }

    /**
     * Relies on generic erasure: the cast to T is unchecked, so any Throwable, including a checked
     * one, is thrown without a throws clause; the RuntimeException return type only lets callers
     * write throw sneakyThrow(...) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }


    /**
     * 发送1013事件并清除audioFormat
     * */
    private void releaseTrackSelection() {
        // The target pair's second slot is the player's event sink and the payload is the decoder
        // stats object used as the lock below.
        ConversionInfo info = (ConversionInfo) this.target;
        // 空的同步块，仅用于与写入方同步
        synchronized (((DecoderStats) this.payload)) {
        }

        RendererEventSink trackSelection = (RendererEventSink) info.second;
        String description = MediaUtil.deviceLabel;
        PlayerCore player = ((PlayerEventRelay) trackSelection).player;
        UiDispatcher dispatcher = player.analytics;

        // The event is dispatched before audioFormat is cleared; task 3 sets the same field, so
        // tasks 3 and 2 bracket the time an audio format is installed.
        dispatcher.sendEvent(dispatcher.eventTimeFor((MediaPeriodId) dispatcher.queueTracker.playingPeriod), 1013,
                new AnalyticsCallback(21));
        player.audioFormat = null;
    }

    private void showDownloadDialog() {
        // Task 15: the repository's four slots hold the recording, its URL, the account and the
        // page, and the payload pair holds the HEVC copy first and the H.264 copy second.
        SettingsRepository repo =     (SettingsRepository) this.target;
        ConversionInfo data =        (ConversionInfo) this.payload;
        CloudRecordingsPage page =       (CloudRecordingsPage) repo.fourth;
        RecordingItem rec =          (RecordingItem) repo.first;
        String url =                 (String) repo.second;
        Account acct =               (Account) repo.third;

        // The store is shared with other callers; its byte total is read under its own lock
        // further down.
        DownloadStore store = DownloadStore.getInstance(page.activity);

        // HEVC copy when the device supports it and it is ready, else the H.264 copy, else any ready HEVC copy.
        TimeValue mediumClean = (TimeValue) data.first;
        TimeValue smallClean = (TimeValue) data.second;
        boolean probesHevc = page.isHevcSupported();
        boolean f = probesHevc && mediumClean.ready;
        // Worked cases: HEVC supported and ready gives hevc; otherwise a ready H.264 copy gives
        // h264; otherwise a ready HEVC copy gives hevc even on a device without HEVC; nothing
        // ready gives null.
        String version = f ? "hevc" :  (smallClean.ready ? "h264" : (mediumClean.ready ? "hevc" : null));
        boolean useHevcCopy = page.isHevcSupported() && mediumClean.ready;
        // Picks the copy object by the same rule as version, so mobile is null exactly when
        // version is null, and its size is read only when not pending.
        TimeValue mobile = useHevcCopy ? mediumClean : (smallClean.ready ? smallClean : (mediumClean.ready ? mediumClean : null));

        // No copy is ready yet: the download waits for the server.
        boolean pending = version == null;
        // While pending, the codec label follows device support, so the dialog text and the queued
        // download still name a codec.
        String effective = pending ? (page.isHevcSupported() ? "hevc" : "h264") : version;

        // No copy exists yet, so a pending download is sized 0 and skips the space check.
        long size = pending ? 0L : mobile.sizeBytes;

        // Starts true so a pending download, which has no size yet, still gets the Download
        // button.
        boolean fits = true;
        long fileBytes = size;
        if (!pending) {
            synchronized (store) {
                // The cap is 4294967296 bytes (4 GiB) for existing downloads plus this file; for
                // example, 3.5 GiB already used plus a 600 MiB copy exceeds it, so fits becomes
                // false.
                fits = (fileBytes + store.usedBytes() <= 4294967296L) ;
            }
        }

        // Default quality line, used whenever the effective codec is not hevc.
        String q = "720p H.264 — the copy this device can play";

        ViewGroup dialog = UiStyles.createVerticalLayout(page.activity);
        UiStyles.setPaddingDp(dialog, 22.0f, 18.0f, 22.0f, 18.0f);

        TextView head = UiStyles.createText(page.activity, "Download for offline watching", 19.0f, UiStyles.weightBold, UiStyles.colorError);
        dialog.addView(head);

        String mediaTitle = rec.title;
        TextView title = UiStyles.createText(page.activity, mediaTitle, 14.5f, UiStyles.weightSemiBold, UiStyles.colorLight);
        LinearLayout.LayoutParams titleLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(page.activity, (ViewGroup.MarginLayoutParams)titleLp, 0.0f, 8.0f, 0.0f, 0.0f);
        dialog.addView((View)title, (ViewGroup.LayoutParams)titleLp);

        // The quality text follows the effective codec, so a pending HEVC-capable device is
        // already told it will get the HEVC copy.
        String msg = "hevc".equals(effective)
                ? "720p HEVC — the best copy this device can play"
                : q;
        TextView qualityInfo = UiStyles.createText(page.activity, msg, 14.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams qualityInfoLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(page.activity, (ViewGroup.MarginLayoutParams)qualityInfoLp, 0.0f, 6.0f, 0.0f, 0.0f);
        dialog.addView((View)qualityInfo, (ViewGroup.LayoutParams)qualityInfoLp);

        String sizeText;
        // Exactly one of three texts is shown: pending, too large, or size with a note that the
        // cloud copy remains.
        if (pending) {
            sizeText = "The mobile copy is still being made on the server. The download will wait and start by itself when the copy is ready.";
        } else if (!fits) {
            sizeText = "Size: " + CloudRecordingsPage.formatFileSize(size)
                    + " — that doesn't fit in this device's download space. Delete a download first (Downloads, top right).";
        } else {
            sizeText = "Size: " + CloudRecordingsPage.formatFileSize(size)
                    + " on this device. The recording stays in the cloud too — this is an extra copy for trips and outages.";
        }
        TextView sizeInfo = UiStyles.createText(page.activity, sizeText, 14.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams sizeInfoLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(page.activity, (ViewGroup.MarginLayoutParams)sizeInfoLp, 0.0f, 6.0f, 0.0f, 0.0f);
        dialog.addView((View)sizeInfo, (ViewGroup.LayoutParams)sizeInfoLp);

        LinearLayout row = UiStyles.createHorizontalLayout(page.activity);
        // The buttons sit at the end edge.
        row.setGravity(Gravity.END);

        WorkspaceActivity owner = page.activity;
        // The secondary button is always present, so the sheet can be dismissed even when no
        // download is offered.
        View btnNotNow = owner.createSecondaryButton("Not now", new ActionClick(owner, 0));
        LinearLayout.LayoutParams notNowLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(page.activity, (ViewGroup.MarginLayoutParams)notNowLp, 0.0f, 0.0f, 8.0f, 0.0f);
        row.addView(btnNotNow, (ViewGroup.LayoutParams)notNowLp);

        // The Download button is added only when the file fits; otherwise the size text tells the
        // user to delete a download first.
        if (fits) {
            View btnConfirm = page.activity.createPrimaryButton("Download",
                    new StartDownloadClick(page, store, rec, effective, size, url, acct));
            row.addView(btnConfirm);
        }

        LinearLayout.LayoutParams rowLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(page.activity, (ViewGroup.MarginLayoutParams)rowLp, 0.0f, 16.0f, 0.0f, 0.0f);
        dialog.addView((View)row, (ViewGroup.LayoutParams)rowLp);

        page.activity.showSheet(dialog, 520.0f, null);
        // Initial focus goes to Not now, which is also the only button when the file doesn't fit.
        btnNotNow.requestFocus();
    }


    @Override public void run() {
        try {
            // Cases ending in return and in break behave the same, since nothing follows the
            // switch.
            switch (this.taskId) {
                // Tasks 24 to 28 each forward one android.media.metrics event of the matching type
                // to the reporter's session.
                case 27:
                    ((MetricsReporter) this.target).session.reportPlaybackMetrics((PlaybackMetrics) this.payload);
                    return;
                case 26:
                    ((MetricsReporter) this.target).session.reportPlaybackErrorEvent((PlaybackErrorEvent) this.payload);
                    return;
                case 24:
                    ((MetricsReporter) this.target).session.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                    return;
                case 28:
                    ((MetricsReporter) this.target).session.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                    return;
                case 25:
                    ((MetricsReporter) this.target).session.reportNetworkEvent((NetworkEvent) this.payload);
                    return;
                // Task 16 enrolls this device with the entered code; every outcome reaches the UI
                // through runOnUiThread: success to EnrollUiTask 1, a DecodeException to task 17
                // with its message as the error code, and any other exception to EnrollUiTask 2.
                case 16: {
                    ReceiverHolder controller =   (ReceiverHolder) this.target;
                    String code =           (String) this.payload;
                    WorkspaceActivity activity = (WorkspaceActivity) controller.activity;
                    try {
                        String deviceId = DeviceIdentity.get();
                        String model = Build.MODEL;
                        // Build.MODEL can be null, so a fixed label is sent instead.
                        if (model == null) model = "Android TV";
                        JsonReply reply = Assertions.enroll(code, deviceId, model);
                        String assignedDeviceId = reply.member("device_id").text();
                        String token = reply.member("token").text();
                        String account = reply.member("account").text();
                        // The server-assigned id, token and account are stored; apply() updates
                        // the in-memory preferences at once and writes to disk later, so the
                        // controller set up next can read them.
                        AccessPolicy.open(activity.getApplicationContext().getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt")
                                .prefs.edit()
                                .putString("device_id", assignedDeviceId)
                                .putString("token", token)
                                .putString("account", account)
                                .apply();
                        ManagementController.init(activity.getApplicationContext());
                        ManagementController.nudgePoll();
                        // Runs only when enroll and the store call did not throw, since an
                        // exception jumps to one of the handlers below.
                        activity.runOnUiThread(new EnrollUiTask(controller, 1));
                    } catch (DecodeException e) {
                        activity.runOnUiThread(new DispatchTask(17, controller, e));
                    } catch (Exception e) {
                        activity.runOnUiThread(new EnrollUiTask(controller, 2));
                    }
                    return;
                }
                case 17: {
                    ReceiverHolder controller = (ReceiverHolder) this.target;
                    DecodeException e = (DecodeException) this.payload;
                    // Cleared first so the form accepts another attempt whatever message follows.
                    controller.busy = false;
                    // A null message becomes an empty string because a switch on a null String
                    // throws NullPointerException; the empty code then takes the default branch.
                    String code = e.message != null ? e.message : "";
                    String msg;
                    switch (code) {
                        case "account_unconfigured": msg = LocaleFlags.arabic ? "الرمز غير جاهز بعد." : "That code isn't ready yet - please contact support."; break;
                        case "code_expired": msg = LocaleFlags.arabic ? "انتهت صلاحية الرمز." : "That code has expired. Ask us for a new one."; break;
                        case "code_used": msg = LocaleFlags.arabic ? "الرمز مستخدم." : "That code has already been used. Ask us for a new one."; break;
                        case "code_unknown": msg = LocaleFlags.arabic ? "الرمز غير معروف." : "That code wasn't recognized. Check it and try again."; break;
                        // Unknown codes show the raw server message in the English text, while the
                        // Arabic-locale text stays generic.
                        default: msg = (LocaleFlags.arabic ? "فشل التسجيل." : "Enrollment failed (" + e.message + "). Please contact support.");
                    }
                    ((TextView) controller.statusView).setText(msg);
                    ((TextView) controller.statusView).setTextColor(UiStyles.colorStrokeWarm);
                    return;
                }
                case 22: {
                    JobService service = (JobInfoSchedulerService) this.target;
                    JobParameters params = (JobParameters) this.payload;
                    int unused = JobInfoSchedulerService.h;
                    // Passing false tells the job scheduler the job completed and should not be
                    // rescheduled.
                    service.jobFinished(params, false);
                    return;
                }
                case 20: {
                    // Task 20 fetches a guide logo on the calling thread; the view is held by a
                    // WeakReference so the download does not keep a discarded view alive.
                    String logoUrl = (String) this.target;
                    Reference viewRef = (WeakReference) this.payload;
                    Bitmap bitmap = null;
                    try {
                        URLConnection connection = (HttpURLConnection) new URL(logoUrl).openConnection();
                        // Connect and read each time out after 4 seconds, so a stalled host blocks
                        // this task for a bounded time per phase.
                        connection.setConnectTimeout(4000);
                        connection.setReadTimeout(4000);
                        connection.setRequestProperty("User-Agent", "Acme-Guide");
                        try (InputStream inputStream = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    } catch (Exception e) {
                    }
                    // Any failure, including a stream BitmapFactory cannot decode, leaves bitmap
                    // null; the URL is removed from the loading set in both outcomes so it is no
                    // longer marked as in flight.
                    GuideView.loadingUrls.remove(logoUrl);
                    if (bitmap != null) {
                        GuideView.bitmapCache.put(logoUrl, bitmap);
                        View view = (GuideView) viewRef.get();
                        if (view != null) {
                            // The redraw is posted to the view rather than done here, because this
                            // code runs off the view's thread.
                            view.post(new DispatchRunnable2(25, view));
                        }
                    } else {
                        // 记录失败时间
                        GuideView.loadTimes.put(logoUrl, System.currentTimeMillis());
                    }
                    return;
                }
                case 18: {
                    // Task 18 folds one update from the playback side: pendingAcks counts
                    // outstanding operations and the snapshot is applied only when it reaches
                    // zero. Example: with 2 pending, an update acknowledging 1 leaves 1 and only
                    // records its discontinuity; the next update reaching 0 applies.
                    PlayerCore self = (PlayerCore) this.target;
                    UpdateInfo ui = (UpdateInfo) this.payload;
                    int ackCount = ui.ackCount;
                    self.pendingAcks -= ackCount;
                    if (ui.hasDiscontinuity) {
                        self.pendingDiscontinuityReason = ui.discontinuityReason;
                        // The discontinuity flag and reason persist across partial updates so they
                        // are still reported when the final one applies.
                        self.pendingDiscontinuity = true;
                    }
                    if (self.pendingAcks == 0) {
                        PlaybackSnapshot update = (PlaybackSnapshot) ui.playbackInfo;
                        Timeline newTimeline = update.timeline;
                        // Going from a non-empty timeline to an empty one resets the masking index
                        // and position to their unset values.
                        if (!self.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                            self.maskingIndex = -1;
                            self.maskingPositionMs = 0L;
                        }
                        if (!newTimeline.isEmpty()) {
                            List childTimelines = Arrays.asList(((TimelineWrapper) newTimeline).children);
                            // The wrapper must have one child timeline per playlist item; each
                            // item then takes the child at its own index.
                            Assertions.check(childTimelines.size() == self.items.size());
                            for (int i = 0; i < childTimelines.size(); i++) {
                                ((PlaylistItem) self.items.get(i)).timeline = (Timeline) childTimelines.get(i);
                            }
                        }
                        boolean positionDiscontinuity = false;
                        int previousItemIndex = -1;
                        // Stays at this value, with previousItemIndex at -1, unless a position
                        // discontinuity is found below.
                        long discontinuityStartUs = -9223372036854775807L;
                        if (self.pendingDiscontinuity) {
                            // 两个timeline都为空
                            boolean bothEmpty = update.timeline.isEmpty() && self.playbackInfo.timeline.isEmpty();
                            boolean samePeriod = update.periodId.equals(self.playbackInfo.periodId);
                            boolean samePosition = update.discontinuityPositionUs == self.playbackInfo.positionUs;
                            // No discontinuity is reported when both timelines are empty, or when
                            // the period and position are unchanged; e.g. the same period with a
                            // discontinuity at 5000000 us and a current position of 5000000 us
                            // gives false.
                            positionDiscontinuity = !(bothEmpty || (samePeriod && samePosition));
                            if (positionDiscontinuity) {
                                previousItemIndex = self.currentItemIndex();
                                // For an empty timeline or an ad period the raw position is used;
                                // otherwise the period's positionInWindowUs is added, e.g. 2000000
                                // us plus 10000000 us gives 12000000 us.
                                if (newTimeline.isEmpty() || update.periodId.isAd()) {
                                    discontinuityStartUs = update.discontinuityPositionUs;
                                } else {
                                    MediaPeriodId oldPeriodId = update.periodId;
                                    long startPositionUs = update.discontinuityPositionUs;
                                    Object oldPeriodUid = oldPeriodId.periodUid;
                                    Period period = self.period;
                                    newTimeline.getPeriodByUid(oldPeriodUid, period);
                                    discontinuityStartUs = startPositionUs + period.positionInWindowUs;
                                }
                            }
                        }
                        // Cleared before the update is applied so the next batch of
                        // acknowledgments starts without a stale flag.
                        self.pendingDiscontinuity = false;
                        self.updatePlaybackInfo(update, 1, positionDiscontinuity, self.pendingDiscontinuityReason,
                                discontinuityStartUs, previousItemIndex, false);
                    }
                    return;
                }
                case 21: {
                    // Task 21 refreshes the tracker's record for the loaded URI; a URI no longer
                    // in the records map is skipped.
                    SegmentCache segmentCache = (SegmentCache) this.target;
                    PlaylistEntry loadEventInfo = (PlaylistEntry) this.payload;
                    ContentHelper contentHelper = segmentCache.helper;
                    Uri uri = loadEventInfo.uri;
                    ResourceRecord record = (ResourceRecord) ((PlaylistTracker) contentHelper.delegate).owner.records.get(uri);
                    if (record != null) {
                        ResourceRecord.refresh(record, uri, true);
                    }
                    break;
                }

                case 12: {
                    // Task 12 acquires a session for the format only while the manager is prepared
                    // and the registration is not released; if either check fails the task does
                    // nothing.
                    ListenerRegistration registration = (ListenerRegistration) this.target;
                    Format format = (Format) this.payload;

                    SessionManager mediaSourceList = registration.manager;
                    if (mediaSourceList.prepareCount != 0 && !registration.released) {
                        Looper looper = mediaSourceList.playbackLooper;
                        // Throws if the manager has no playback looper, which the acquire call
                        // below needs.
                        Objects.requireNonNull(looper);
                        registration.session = mediaSourceList.acquireSession(looper, registration.dispatcher, format, false);
                        // Recorded in the preacquired set once a session has been acquired.
                        mediaSourceList.preacquired.add(registration);
                    }
                    break;
                }

                case 23: {
                    TrackResolver resolver = (TrackResolver) this.target;
                    ConversionInfo loadEventInfo2 = (ConversionInfo) this.payload;
                    // Resolves with the resolver's current selection and stores the outcome in its
                    // result holder.
                    resolver.result.set(resolver.resolve(loadEventInfo2, resolver.selection, 0));
                    break;
                }

                case 11: {
                    GuideAdapter gridAdapter = (GuideAdapter) this.target;
                    RecyclableCard channelView = (ChannelCardView) this.payload;
                    GridCallbacks callbacks = gridAdapter.callbacks;
                    // Unbinds the recycled channel card; the grid callbacks are then required to
                    // be non-null.
                    channelView.unbind();
                    Objects.requireNonNull(callbacks);
                    break;
                }
                case 15:
                    showDownloadDialog();
                    return;
                case 14: {
                    ConversionInfo retry = (ConversionInfo) this.target;
                    ScaledSize scaledSize = (ScaledSize) this.payload;
                    ((ControllerHolder) retry.second).sizeListener.onVideoSizeChanged(scaledSize);
                    break;
                }
                case 3: {
                    // Task 3 installs the audio format on the player and then sends analytics
                    // event 1009 at the reading event time; task 2 clears the same field.
                    ConversionInfo bufferInfo2 = (ConversionInfo) this.target;
                    Format audioFormat = (Format) this.payload;

                    RendererEventSink trackSelection = (RendererEventSink) bufferInfo2.second;
                    String description = MediaUtil.deviceLabel;
                    PlayerCore self6 = ((PlayerEventRelay) trackSelection).player;
                    self6.audioFormat = audioFormat;
                    UiDispatcher dispatcher = self6.analytics;

                    dispatcher.sendEvent(dispatcher.readingEventTime(), 1009, new AnalyticsCallback(29));
                    break;
                }

                case 2:
                    this.releaseTrackSelection();
                    break;

                case 13: {
                    ExpiringItem expiringItem = (ExpiringItem) this.target;
                    Uri uri2 = (Uri) this.payload;
                    // The pending flag is cleared before load runs, so the item no longer counts
                    // as waiting when loading starts.
                    expiringItem.pending = false;
                    expiringItem.load(uri2);
                    break;
                }

                case 0: {
                    SurfaceMessageSender surfaceMessageSender = (SurfaceMessageSender) this.target;
                    DispatchTask runnable = (DispatchTask) this.payload;
                    // Task 0 flushes the source, then runs the nested task under the frame lock
                    // right after prepare(), so it cannot interleave with other holders of that
                    // lock.
                    surfaceMessageSender.source.flush();
                    FrameLockKeeper frameLockKeeper = surfaceMessageSender.lockKeeper;
                    synchronized (frameLockKeeper.lock) {
                        frameLockKeeper.prepare();
                        runnable.run();
                    }
                    break;
                }
                case 1: {
                    Context context = (Context) this.target;
                    ReadySignal readySignal = (ReadySignal) this.payload;
                    //获取系统音频服务
                    FontProvider.audioManager = (AudioManager) context.getSystemService("audio");
                    readySignal.open();
                    break;
                }
                case 4: {
                    ConversionInfo errorInfo = (ConversionInfo) this.target;
                    PlayerNotice error = (PlayerNotice) this.payload;
                    RendererEventSink trackSelection1 = (RendererEventSink) errorInfo.second;
                    String description = MediaUtil.deviceLabel;
                    // Task 4 delivers the player notice to the player's notice listeners through
                    // the event sink in the pair's second slot.
                    ConversionInfo.deliver(((PlayerEventRelay) trackSelection1).player.notices, error);
                    break;
                }
                case 5: {
                    SettingsRepository routingChangeListener = (SettingsRepository) this.target;
                    AudioRouting audioRouting = (AudioRouting) this.payload;
                    // Task 5 reads the routed device on the routing callback's thread; a null
                    // device is dropped, and others go to task 6 on the handler in the third slot.
                    AudioDeviceInfo preferredDevice = audioRouting.getRoutedDevice();
                    if (preferredDevice != null) {
                        ((Handler) routingChangeListener.third).post(new DispatchTask(6, routingChangeListener, preferredDevice));
                        break;
                    }
                    break;
                }
                case 6: {
                    SettingsRepository routingChangeListener2 = (SettingsRepository) this.target;
                    AudioDeviceInfo preferredDevice2 = (AudioDeviceInfo) this.payload;
                    // Acts only when a listener is set, a refresher exists and the device differs
                    // from the last one, so the same device routed twice causes one update.
                    RoutingListener l = (RoutingListener) routingChangeListener2.fourth;
                    if (l != null) {
                        ContentHelper helper = (ContentHelper) routingChangeListener2.second;
                        ViewRefresher refresher = ((BufferListener) helper.delegate).refresher;
                        if (refresher != null && !preferredDevice2.equals(refresher.routedDevice)) {
                            refresher.routedDevice = preferredDevice2;
                            Context context2 = refresher.context;
                            AudioPlaybackAttributes audioAttributes2 = refresher.attributes;
                            List availableFormats = refresher.supportedFormats();
                            ClockSource defaultSource = AudioConfig2.defaultSource;

                            // registerReceiver with a null receiver returns the current sticky
                            // HDMI audio intent without registering anything, so the capabilities
                            // are read from the latest plug state.
                            refresher.update(AudioConfig2.fromIntent(context2,
                                    context2.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                    audioAttributes2, preferredDevice2, availableFormats));
                            break;
                        }
                    }
                    break;
                }


                case 7: {
                    UpdateQueue updateQueue = (UpdateQueue) this.target;
                    StateOperation operation = (StateOperation) this.payload;
                    // The new state is stored before the event is built, so listeners and later
                    // operations both see the result of this operation.
                    Object state = updateQueue.state = operation.apply(updateQueue.state);
                    SessionUpdate event = new SessionUpdate(updateQueue, state, 1);
                    MessageSender listeners = (MessageSender) updateQueue.sender;
                    // The event is sent only while the sender's handler thread is alive; otherwise
                    // the state still changes but no listener is told.
                    if (listeners.handler.getLooper().getThread().isAlive()) {
                        listeners.send(event);
                        break;
                    }
                    break;
                }

                case 8: {
                    ClickCallback update = (ClickCallback) this.target;
                    JSONObject obj = (JSONObject) this.payload;
                    PlayerActivity owner = update.activity;
                    // Task 8 records the fetched JSON with the time it arrived and clears the
                    // in-flight flag.
                    owner.fetchInFlight = false;
                    owner.fetchedAtMs = System.currentTimeMillis();
                    owner.fetchedJson = obj;
                    break;
                }
                case 9: {
                    IntCallback intCallback = (IntCallback) this.target;
                    ProbeResult probe = (ProbeResult) this.payload;
                    // Task 9 reports the probe as status 1 when it is valid and 0 when it is not.
                    intCallback.onStatus(probe.valid ? 1 : 0);
                    break;
                }
                case 10: {
                    ContentFilter parse = (ContentFilter) this.target;
                    // Task 10 loads each requested content type that is not already a key in
                    // loadedTypes.
                    for (XtreamContentType t : (XtreamContentType[]) this.payload) {
                        if (!parse.loadedTypes.containsKey(t)) {
                            parse.load(t, false, null);
                        }
                    }
                    break;
                }
                case 19: {
                    StoreCallback storeCallback = (StoreCallback) this.target;
                    ArrayList result = (ArrayList) this.payload;
                    // Task 19 hands the result list to the store callback.
                    storeCallback.onResult(result);
                    break;
                }
                // The renderer's audio events of tasks 29 and 30 have no listener in this app.
                case 29:
                case 30:
                    return;
                default:
                    ((EventConsumer) this.target).accept((SelectionKey) this.payload);
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrown through the unchecked cast so a checked exception can leave run() despite
            // Runnable's signature, without being wrapped.
            throw sneakyThrow(thrown);
        }

    }
}
