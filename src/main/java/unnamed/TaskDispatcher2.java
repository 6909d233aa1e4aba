/*
 * Performs one of many small deferred actions, chosen by taskId, on a target cast to the type that
 * branch expects. Several branches repost this same instance with postDelayed, forming polling
 * loops that end once their condition fails: list refresh, frame capture checks, usage ticks, lock
 * polling and playback stall detection. Other branches make a single call on the target, wrap
 * another Runnable with error logging, or upload a feature usage report.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmedor.player.LockActivity;
import com.solmedor.player.PlayerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class TaskDispatcher2 implements Runnable {
    /**
     * Selects the branch in run; target must be an instance of the type that branch casts to, or
     * run throws ClassCastException.
     */
    public final int taskId;
    public final Object target;

    /**
     * Fixes taskId at 18 whatever the arguments.
     */
    public TaskDispatcher2(CancelableActivityHelper helper, ItemRef target) {
        this.taskId = 18;
        this.target = target;
    }

    public TaskDispatcher2(int id, Object value) {
        this.taskId = id;
        this.target = value;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((DialogDismissRelay) this.target).dismissListener.onDismiss(null);
                return;
            case 1:
                DownloadsSection section = (DownloadsSection)this.target;
                section.refreshList();
                // Reposting this instance makes a 1000 ms refresh loop that ends on the first run
                // after isRefreshing turns false.
                if (section.isRefreshing) {
                    section.refreshHandler.postDelayed(this, 1000L);
                }
                return;
            case 2:
                AnimatedDrawable drawable = (AnimatedDrawable)this.target;
                drawable.setRunning(true);
                drawable.invalidateSelf();
                return;
            case 3:
                FastScroller scroller = (FastScroller)this.target;
                ValueAnimator animator = scroller.showHideAnimator;
                int state = scroller.animationState;
                // State 1 cancels the running animator before reversing, state 2 reverses
                // directly, and any other state leaves the scroller alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }

                scroller.animationState = 3;
                // Animates from the current animated value down to 0 over 500 ms, for example 0.6
                // to 0; the cast needs a Float animated value.
                animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500L);
                animator.start();
                return;
            case 4:
                throw new IllegalStateException("FragmentManager has not been attached to a host.");
            case 5:
                LiveEdgeMonitor monitor = (LiveEdgeMonitor)this.target;
                Handler handler = monitor.handler;
                // The loop lives only while running is true; when it is false nothing is reposted,
                // otherwise it repeats every 4000 ms whether or not a frame was taken.
                if (monitor.running) {
                    PlayerView view = monitor.playerView;
                    Bitmap bitmap = monitor.bitmap;
                    // Capture is tried only with no copy outstanding, a view present and a player
                    // set to play in state 3 or 2; the other cases reset staleCount.
                    if (!monitor.copyPending && view != null) {
                        PlayerActivity host = monitor.host.activity;
                        PlayerCore player = host.player;
                        if (player != null && player.getPlayWhenReady() && (host.player.getPlaybackState() == 3 || host.player.getPlaybackState() == 2)) {
                            View surface = view.getVideoSurfaceView();
                            if (surface instanceof TextureView) {
                                // getBitmap fills the monitor's reusable bitmap synchronously; a
                                // null result skips the frame.
                                if (((TextureView)surface).getBitmap(bitmap) != null) {
                                    monitor.onFrame(LiveEdgeMonitor.toFrame(bitmap));
                                }
                            } else if (surface instanceof SurfaceView && Build.VERSION.SDK_INT >= 24) {
                                SurfaceView sv = (SurfaceView)surface;
                                // PixelCopy needs a valid surface with nonzero size; the copy runs
                                // asynchronously and reports to FrameCopyListener on the monitor's
                                // handler.
                                if (sv.getHolder().getSurface().isValid() && sv.getWidth() > 0 && sv.getHeight() > 0) {
                                    // Set before the request so later ticks skip capture while the
                                    // flag stays true.
                                    monitor.copyPending = true;

                                    try {
                                        PixelCopy.request(sv, bitmap, new FrameCopyListener(monitor), handler);
                                    } catch (Exception error) {
                                        // Cleared when the request throws so the next tick can try
                                        // again.
                                        monitor.copyPending = false;
                                        Log.w("FrameWatchdog", "PixelCopy unavailable on this surface", error);
                                    }
                                }
                            }
                        } else {
                            monitor.staleCount = 0;
                        }
                    } else {
                        monitor.staleCount = 0;
                    }

                    handler.postDelayed(this, 4000L);
                }

                return;
            case 6:
                ((ScreenRefresher)this.target).refresh();
                return;
            case 7:
                GuideView guide = (GuideView)this.target;
                // Marked handled before the listener check, so the flag is set even when no sheet
                // opens; the listener must be a GuideActionListener.
                guide.selectionHandled = true;
                ContentItem selected = guide.getSelectedChannel();
                GuideListener listener = guide.listener;
                if (listener != null && selected != null) {
                    ChannelGuidePage.showChannelSheet(((GuideActionListener)listener).controller, selected);
                }
                return;
            case 8:
                // Read once so the recorded interval and the new lastTick share one timestamp.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                PageView page = (PageView)this.target;
                BasePage visiblePage = page.host.currentPage();
                KidsModeController dataSource = page.dataSource;
                // Records only while the data source is enabled and the current page is visible,
                // under the key dayKey builds from the current calendar; lastTick 100000 and now
                // 115000 record 15000.
                if (dataSource.isEnabled() && visiblePage != null && visiblePage.isVisible()) {
                    dataSource.recordUsage(ConversionInfo.dayKey(Calendar.getInstance()), elapsedRealtime - page.lastTick);
                }

                // Updated even when nothing is recorded, so time spent disabled or hidden is never
                // counted at a later tick.
                page.lastTick = elapsedRealtime;
                page.tick();
                page.handler.postDelayed(this, 15000L);
                return;
            case 9:
                ((FlushTask) this.target).flush();
                return;
            case 10:
                LockActivity activity = (LockActivity)this.target;
                PreferenceStore lockState = activity.lockState;
                // Polls every 2000 ms while locked; a missing or unlocked lock state finishes the
                // activity and ends the loop.
                if (lockState != null && lockState.isLocked()) {
                    activity.handler.postDelayed(this, 2000L);
                } else {
                    activity.finish();
                }

                return;
            case 11:
                StreamPane watcher = (StreamPane)this.target;
                if (watcher.player != null) {
                    // Reposted first, so every early return below keeps the 15000 ms loop going;
                    // the loop ends only once the player is null.
                    watcher.handler.postDelayed(this, 15000L);
                    // Not started, not ready, a null entry, or a kind 1 or 4 entry not playing in
                    // state 3 with playWhenReady each reset the tracker to lastPosition -1 and
                    // count 0.
                    if (!watcher.started || !watcher.isReady()) {
                        watcher.lastPosition = -1L;
                        watcher.stallCount = 0;
                        return;
                    }

                    MediaEntry entry = watcher.entry;
                    if (entry == null) {
                        watcher.lastPosition = -1L;
                        watcher.stallCount = 0;
                        return;
                    }

                    int value = entry.kind;
                    if (value == 1 || value == 4) {
                        if (watcher.player.getPlaybackState() != 3 || !watcher.player.getPlayWhenReady()) {
                            watcher.lastPosition = -1L;
                            watcher.stallCount = 0;
                            return;
                        }

                        long position = watcher.player.getCurrentPosition();
                        // A tick counts as stalled when the previous position is known and the new
                        // one differs by less than 1000; positions 50000, 50400, 50700 on three
                        // ticks give counts 0, 1, 2.
                        value = watcher.lastPosition >= 0L && Math.abs(position - watcher.lastPosition) < 1000L ? watcher.stallCount + 1 : 0;
                        watcher.stallCount = value;
                        watcher.lastPosition = position;
                        // At two stalled ticks with nothing pending, the tracker resets before
                        // handleStall runs; while pending is non-null the count keeps rising.
                        if (value >= 2 && watcher.pending == null) {
                            watcher.stallCount = 0;
                            watcher.lastPosition = -1L;
                            StreamPane.handleStall(watcher);
                        }

                        return;
                    }

                    // Other entry kinds leave the stall state unchanged.
                    return;
                }

                return;
            case 12:
                ((ThreadBoundTask) this.target).execute();
                return;
            case 13:
                try {
                    ((Runnable) this.target).run();
                } catch (Exception e) {
                    // Catches every Exception so a failing task is logged instead of propagating;
                    // Errors still propagate.
                    Log.e("TransportRuntime." + "Executor", "Background execution failure.", e);
                }

                return;
            case 14:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 15:
                ((SessionHolder) this.target).close();
                return;
            case 16:
                LogSink client = ((SessionHolder) ((EntryTransformer) this.target).holder).client;
                client.log(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 17:
                ((EventRelay) this.target).handler.post(new RelayEvent(4));
                return;
            case 18:
                throw null;
            case 19:
                ScheduledLock lock = (ScheduledLock)this.target;
                Object obj;
                // The isActive check and the stop happen under the static ScheduledLock.lock, so
                // no other holder of that lock can change the state between them.
                synchronized(obj = ScheduledLock.lock) {
                    if (lock.isActive()) {
                        lock.stop(15);
                    }
                    return;
                }
            case 20:
                TaskSource source = (TaskSource)this.target;
                ConsentLogging.LOG.info("get checkbox consent timed out");
                source.trySetResult(Boolean.FALSE);
                return;
            case 21:
                List items = ((ItemsHolder) this.target).items;
                if (items != null) {
                    items.isEmpty();
                }
                throw null;
            case 22:
                SessionUploader uploader = (SessionUploader)this.target;
                AnalyticsSession session = uploader.session;
                // The session is encoded and sent with 223 only when present; flush runs either
                // way.
                if (session != null) {
                    EventEncoder encoder = uploader.encoder;
                    uploader.sender.send((UsageEnvelope) encoder.encode(session).build(), 223);
                }

                uploader.flush();
                return;
            case 23:
                Toggle toggle = (Toggle)this.target;
                toggle.setEnabled(false);
                return;
            default:
                FeatureUsageReporter reporter = (FeatureUsageReporter)this.target;
                SharedPreferences prefs = reporter.prefs;
                HashSet features = reporter.features;
                // An empty feature set never produces a report.
                if (features.isEmpty()) {
                    return;
                }

                HashSet lastFeatures = reporter.lastFeatures;
                // The interval is 86400000 ms (24 h) when the features differ from those last
                // reported and 172800000 ms (48 h) when unchanged.
                long intervalMs = (long)(true != lastFeatures.equals(features) ? 86400000 : 172800000);
                long now = System.currentTimeMillis();
                long last = reporter.lastReportTime;
                // A lastReportTime of 0 always reports; with an unchanged set reported 30 h ago,
                // 30 h < 48 h skips, while a changed set passes the 24 h check and reports.
                if (last != 0L && now - last < intervalMs) {
                    return;
                }

                FeatureUsageReporter.LOG.info("Upload the feature usage report.");
                // Builds StatusInfo with appId and userId, wraps it with the features in a
                // PlaybackStatusMessage, then puts that in a UsageEnvelope sent with 243;
                // ensureMutable precedes each direct write to a builder's message.
                MessageBuilderBase statusBuilder = StatusInfo.newBuilder();
                String appId = FeatureUsageReporter.appId;
                statusBuilder.ensureMutable();
                StatusInfo.setAppId((StatusInfo)statusBuilder.message, appId);
                String userId = reporter.userId;
                statusBuilder.ensureMutable();
                StatusInfo.setUserId((StatusInfo)statusBuilder.message, userId);
                StatusInfo status = (StatusInfo)statusBuilder.build();
                ArrayList list = new ArrayList();
                list.addAll(features);
                MessageBuilderBase playbackBuilder = PlaybackStatusMessage.newBuilder();
                playbackBuilder.ensureMutable();
                PlaybackStatusMessage.addAllItems((PlaybackStatusMessage)playbackBuilder.message, list);
                playbackBuilder.ensureMutable();
                PlaybackStatusMessage.setStatus((PlaybackStatusMessage)playbackBuilder.message, status);
                PlaybackStatusMessage playback = (PlaybackStatusMessage)playbackBuilder.build();
                MessageBuilderBase envelopeBuilder = UsageEnvelope.newBuilder();
                envelopeBuilder.ensureMutable();
                UsageEnvelope.setPayload((UsageEnvelope)envelopeBuilder.message, playback);
                UsageEnvelope envelope = (UsageEnvelope)envelopeBuilder.build();
                reporter.sender.send(envelope, 243);

                // The edits below are applied together with the new report time by the single
                // apply call at the end.
                SharedPreferences.Editor editor = prefs.edit();
                // Only a changed feature set replaces lastFeatures and migrates per-kind
                // timestamps; lastFeatures must then hold ItemRecord elements.
                if (!lastFeatures.equals(features)) {
                    lastFeatures.clear();
                    lastFeatures.addAll(features);

                    for(ItemRecord record: (HashSet<ItemRecord>) lastFeatures) {
                        String kind = Integer.toString(record.kind);
                        String timestampKey = PrefsUtil.key("feature_usage_timestamp_reported_feature_", kind);
                        // Without a reported timestamp for the kind, the detected one moves to the
                        // reported key: kind 5 with detected 1234 and no reported entry ends with
                        // reported 1234 and no detected entry.
                        if (!prefs.contains(timestampKey)) {
                            timestampKey = PrefsUtil.key("feature_usage_timestamp_detected_feature_", kind);
                        }

                        String reportedKey = PrefsUtil.key("feature_usage_timestamp_reported_feature_", kind);
                        if (!TextUtils.equals(timestampKey, reportedKey)) {
                            long time = prefs.getLong(timestampKey, 0L);
                            editor.remove(timestampKey);
                            // A zero or missing detected time is removed without writing a
                            // reported key.
                            if (time != 0L) {
                                editor.putLong(reportedKey, time);
                            }
                        }
                    }
                }

                reporter.lastReportTime = now;
                editor.putLong("feature_usage_last_report_time", now).apply();
                return;
        }
    }
}
