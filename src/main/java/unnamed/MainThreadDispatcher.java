/*
 * Runnable that switches on kind: each case casts target to one specific type and performs a
 * single action, such as running a task, updating network state, refreshing a page, releasing a
 * video surface, stopping speech recognition or moving focus. Any kind without its own case treats
 * target as a Runnable and runs it at lowered thread priority. Callers must pair each kind with
 * the matching target type, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.multiview.PanePickerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainThreadDispatcher implements Runnable {
    /**
     * Chooses the branch in run() and must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public MainThreadDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MainThreadDispatcher(Object target, Exception error, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        String cookie = null;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((DeferredTask) target).run();
                return;
            case 1:
                {
                    NetworkObserver observer = (NetworkObserver) target;
                    // Work happens only while the owner reference still yields a monitor.
                    NetworkMonitorOwner monitor = (NetworkMonitorOwner) observer.ownerRef.get();
                    if (monitor != null) {
                        int netType = observer.typeSource.currentType();
                        NetworkMonitor networkMonitor = monitor.monitor;
                        // Monitor fields are read and written under the monitor's own lock.
                        synchronized (networkMonitor) {
                            int lastType = networkMonitor.lastType;
                            // Updates happen only when no type is recorded yet (0) or forceUpdate
                            // is set, and only if the type changed or no country is known yet.
                            if ((lastType == 0 || networkMonitor.forceUpdate)
                                    && (lastType != netType || networkMonitor.countryCode == null)) {
                                networkMonitor.lastType = netType;
                                // For types 1, 0 and 8 the new type is stored, but the country
                                // lookup, the report and the window reset are skipped.
                                if (netType != 1 && netType != 0 && netType != 8) {
                                    // The country lookup runs only while countryCode is null.
                                    if (networkMonitor.countryCode == null) {
                                        Context context = networkMonitor.context;
                                        String defaultCountry = MediaUtil.DEFAULT_COUNTRY;
                                        String country;
                                        TelephonyManager tm;
                                        String networkCountryIso;
                                        // Prefer the network's country, fall back to the device locale
                                        if (context != null
                                                && (tm = (TelephonyManager) context.getSystemService("phone")) != null
                                                && !TextUtils.isEmpty(networkCountryIso = tm.getNetworkCountryIso())) {
                                            country = LocaleFlags.normalizeCountry(networkCountryIso);
                                        } else {
                                            country = LocaleFlags.normalizeCountry(Locale.getDefault().getCountry());
                                        }
                                        networkMonitor.countryCode = country;
                                    }
                                    networkMonitor.currentType = networkMonitor.typeFor(netType);
                                    // getClass() throws NullPointerException if eventLogger is
                                    // null, before any report is made.
                                    networkMonitor.eventLogger.getClass();
                                    long now = SystemClock.elapsedRealtime();
                                    long dt = 0;
                                    // The interval is measured only when an earlier sample exists;
                                    // the first report gets 0.
                                    if (networkMonitor.sampleCount > 0) {
                                        dt = now - networkMonitor.lastSampleElapsed;
                                    }
                                    networkMonitor.reportBytes((int) dt, networkMonitor.pendingBytes, networkMonitor.currentType);
                                    // After the report, a fresh window starts: the timestamp moves
                                    // to now, and the counters and playInfo's sample history are
                                    // reset.
                                    networkMonitor.lastSampleElapsed = now;
                                    networkMonitor.pendingBytes = 0;
                                    networkMonitor.pendingDuration = 0;
                                    networkMonitor.pendingCount = 0;
                                    PlayInfo playInfo = networkMonitor.playInfo;
                                    ((ArrayList) playInfo.samples).clear();
                                    playInfo.lastIndex = -1;
                                    playInfo.count = 0;
                                    playInfo.offset = 0;
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                ((PanePickerActivity) ((EntryTransformer) target).target).channelList.requestFocus();
                return;
            case 3:
                ((ActivityCounter) target).pendingCount--;
                return;
            case 4:
                {
                    PlayerEventListener listener = (PlayerEventListener) target;
                    PlayerActivity player = listener.activity;
                    // Acts only while a player exists and the activity is neither finishing nor
                    // destroyed.
                    if (player.player != null && !player.isFinishing() && !player.isDestroyed()) {
                        // Only movie items with a positive stream id, and only when
                        // reResolveEnabled is set, try to get a cookie.
                        if (player.reResolveEnabled && player.currentItem != null && player.currentItem.type == XtreamContentType.MOVIE && player.currentItem.streamId > 0) {
                            cookie = ChannelKeyResolver.resolve(player.hostUrl);
                        }
                        String username = player.getIntent().getStringExtra("com.solmedor.player.USER");
                        String password = player.getIntent().getStringExtra("com.solmedor.player.PASS");
                        // Re-requesting the stream needs the cookie and both intent credentials;
                        // if any is missing, the activity retunes at its current position.
                        if (cookie != null && username != null && password != null) {
                            player.logEvent("long-pause re-resolve movie id=" + player.currentItem.streamId);
                            StreamApi api = new StreamApi(10);
                            int streamId = player.currentItem.streamId;
                            PlayInfo playInfo = new PlayInfo("", "movie", 0, 0, streamId, 0);
                            Account account = new Account(player.hostUrl, username, password);
                            String extension = player.currentItem.extension;
                            ClickCallback callback = new ClickCallback(player, 3);
                            // The request runs on the api's executor, not on this thread.
                            api.executor.execute(new StreamRequestTask(api, cookie, account, playInfo, extension, 0, callback));
                        } else {
                            player.retuneAtPosition("long-pause");
                        }
                    }
                    return;
                }
            case 5:
                ((ControlsView) target).hideControls();
                return;
            case 6:
                ((PlayerView) target).invalidate();
                return;
            case 7:
                {
                    LifecycleTracker tracker = (LifecycleTracker) target;
                    LifecycleEventRegistry registry = tracker.registry;
                    // ON_PAUSE is sent only when no resume is active. ON_STOP also needs no active
                    // start and pausedFlag set, which the first block may have just done, so an
                    // idle tracker sends ON_PAUSE and then ON_STOP.
                    if (tracker.activeResumes == 0) {
                        tracker.pausedFlag = true;
                        registry.handleEvent(LifecycleEventKind.ON_PAUSE);
                    }
                    if (tracker.activeStarts == 0 && tracker.pausedFlag) {
                        registry.handleEvent(LifecycleEventKind.ON_STOP);
                        tracker.stoppedFlag = true;
                    }
                    return;
                }
            case 8:
                ((StreamCallback) target).onComplete();
                return;
            case 9:
                {
                    // The Account is used as a triple: first holds the action, second is the value
                    // passed to refreshSeries, and third is the page.
                    Account series = (Account) target;
                    String message = "Series removed.";
                    CloudRecordingsPage page = (CloudRecordingsPage) series.third;
                    WorkspaceActivity activity = page.activity;
                    String action = (String) series.first;
                    // "pause" and "resume" choose their own toast; any other action shows the
                    // removal message.
                    if ("pause".equals(action)) {
                        message = "Series paused.";
                    } else if ("resume".equals(action)) {
                        message = "Series resumed.";
                    }
                    activity.showToast(message);
                    page.refreshSeries((String) series.second);
                    return;
                }
            case 10:
                ((CategoryLoadCallback) target).host.refresh();
                return;
            case 11:
                {
                    SurfaceOutput output = (SurfaceOutput) target;
                    Surface surface = output.surface;
                    // Listeners detach from the surface before it is released, so no player keeps
                    // using a released surface.
                    if (surface != null) {
                        // Iterating the CopyOnWriteArrayList works on a snapshot, so listeners
                        // added or removed meanwhile do not break the loop.
                        for (EventListener eventListener : (CopyOnWriteArrayList<EventListener>) output.listeners) {
                            eventListener.player.setVideoSurface(null);
                        }
                    }
                    SurfaceTexture surfaceTexture = output.surfaceTexture;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Both fields are cleared, so running this again does nothing.
                    output.surfaceTexture = null;
                    output.surface = null;
                    return;
                }
            case 12:
                {
                    SportsPage page5 = ((GuideCallback) target).page;
                    // The page is marked as finished and failed before it renders, so render sees
                    // the failure state.
                    page5.fetching = false;
                    page5.loadFailed = true;
                    page5.render();
                    return;
                }
            case 13:
                {
                    VsyncCallback frameListener = (VsyncCallback) target;
                    // Posts the callback object itself to its choreographer for the next vsync.
                    frameListener.choreographer.postVsyncCallback(frameListener);
                    return;
                }
            case 14:
                ((StatusCallback) target).onFailure();
                return;
            case 15:
                ((Provider2) target).close();
                return;
            case 16:
                ((ResultCallback) target).onFailure();
                return;
            case 17:
                ((MultiModeHandler) target).onError();
                return;
            case 18:
                ((PageCallback2) target).onError();
                return;
            case 19:
                {
                    SpeechSearchController controller = (SpeechSearchController) target;
                    // The controller is marked inactive even when no recognizer exists. The
                    // recognizer is cancelled, then destroyed, and the field is cleared so later
                    // runs skip it.
                    controller.active = false;
                    SpeechRecognizer recognizer = controller.speechRecognizer;
                    if (recognizer != null) {
                        recognizer.cancel();
                        controller.speechRecognizer.destroy();
                        controller.speechRecognizer = null;
                    }
                    return;
                }
            case 20:
                {
                    SettingsRepository repository = (SettingsRepository) target;
                    ((TaskQueue) repository.fourth).enqueue(new ServiceTask(4, repository));
                    return;
                }
            case 21:
                ((BasePage) target).requestInitialFocus();
                return;
            case 22:
                ((LinearLayout) target).requestFocus();
                return;
            default:
                {
                    Runnable task = (Runnable) target;
                    // A priority of 10 is lower than the default on Android's scale. It is set on
                    // the current thread and is not restored after the task runs.
                    android.os.Process.setThreadPriority(10);
                    task.run();
                    return;
                }
        }
    }
}
