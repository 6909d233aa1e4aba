package com.solmedor.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import unnamed.AccessPolicy;
import unnamed.AppLogger2;
import unnamed.Account;
import unnamed.ManagementController;
import unnamed.ActiveCastSession;
import unnamed.AppSettings;
import unnamed.BackgroundJob;
import unnamed.CastHelper;
import unnamed.CastRuntime;
import unnamed.CategoryMerger;
import unnamed.ChannelKeyResolver;
import unnamed.ClickCallback;
import unnamed.CommercialBreak;
import unnamed.ConfigHolder;
import unnamed.ContentFilter;
import unnamed.ContentHelper;
import unnamed.ContentItem;
import unnamed.ContentOptions;
import unnamed.ContentStore;
import unnamed.ControlsView;
import unnamed.EpgUpdateCallback;
import unnamed.FetchJob;
import unnamed.HlsAwareMediaSourceFactory;
import unnamed.HttpStatusException;
import unnamed.JsonTokenReader;
import unnamed.KidsModeController;
import unnamed.LiveEdgeMonitor;
import unnamed.LoadControlBuilder;
import unnamed.LoadingAnimationView;
import unnamed.LocaleFlags;
import unnamed.MediaItem2;
import unnamed.NetworkTask;
import unnamed.PlaybackProgress;
import unnamed.PlaybackWatchdog;
import unnamed.PlayerActivityHolder;
import unnamed.PlayerBuilder;
import unnamed.PlayerControlClickListener;
import unnamed.PlayerCore;
import unnamed.PlayerEventListener;
import unnamed.PlayerEventListener2;
import unnamed.PlayerMessageRequest;
import unnamed.PreferenceStore;
import unnamed.RecordReportCallback;
import unnamed.RecordStartCallback;
import unnamed.RecordingInfo;
import unnamed.RecordingItem;
import unnamed.ReportWorker;
import unnamed.RouteRegistry;
import unnamed.RouteSelector;
import unnamed.SegmentInfo;
import unnamed.SegmentTimeline;
import unnamed.SettingsRepository;
import unnamed.SkipSegment;
import unnamed.StreamApi;
import unnamed.TaskRunnable2;
import unnamed.TrackSelectorOptions;
import unnamed.UiStyles;

/**
 * The full-screen player. It plays the intent's stream (or the Xtream
 * address of its item on the account host), keeps it alive (PlaybackWatchdog loops: health every
 * 5 s, chips and up-next every 250 ms, live-edge speed every second, the kids time limit every
 * 15 s), and offers zapping, skip chips, next episode, recording, reporting, favourites, cast and
 * multiview. Views are built in code.
 */
public class PlayerActivity extends Activity {
    public static int initialMarker;
    /** The item and queue WorkspaceActivity hands over just before it starts the player. */
    public static ContentItem launchItem;
    public static List launchQueue;

    /** The playback hosts of the account; the current one builds the Xtream addresses. */
    public static final class Servers {
        public final String host;

        public Servers(String host) {
            this.host = host == null ? "" : host;
        }

        public String current() {
            return host;
        }
    }

    /** The thin progress line under the programme title. */
    public static final class ProgressLine extends View {
        private int percent;

        public ProgressLine(Context context) {
            super(context);
        }

        public void updateProgress(int value) {
            percent = Math.max(0, Math.min(100, value));
            invalidate();
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(0x40FFFFFF);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
        }
    }

    public PlayerCore player;
    public PlayerView playerView;
    public Handler mainHandler;
    public AppSettings settings;
    public AppSettings preferences;
    public ContentStore favoriteStore;
    public ContentStore progressStore;
    public KidsModeController kidsModeGate;
    public StreamApi lookupWorker;
    public ReportWorker reportWorker;
    public SettingsRepository guideClient;
    public SharedPreferences mgmt;
    public Servers servers;
    public LiveEdgeMonitor liveEdge;

    public ContentItem currentItem;
    public ArrayList channelList = new ArrayList();
    public String hostUrl;
    public String streamUrl = "";
    public String directUrl;
    public boolean useDirectUrl;
    public String streamSource = "";
    public String currentServer;
    public Set<String> triedServers = new HashSet<>();
    public boolean reResolveEnabled = true;
    public String channelLabel;
    public Object streamLoader;

    public View infoBar;
    public TextView infoTitle;
    public TextView liveChannelLabel;
    public ProgressLine progressBar;
    public Runnable hideInfoRunnable;
    public View skipPanel;
    public TextView skipText;
    public View upNextPanel;
    public TextView upNextTitle;
    public TextView upNextCountdown;
    public TextView seekTimeLabel;
    public View errorPanel;
    public TextView errorText;
    public LoadingAnimationView spinner;
    public View trialOverlay;
    public boolean trialOverlayShown;
    public TextView recordBadge;
    public TextView recordButton;
    public TextView favoriteButton;

    public PlaybackWatchdog healthLoop;
    public PlaybackWatchdog chipLoop;
    public PlaybackWatchdog speedLoop;
    public PlaybackWatchdog limitLoop;
    public PlaybackWatchdog recordTimer;
    public PlaybackWatchdog scrubRunnable;

    public SegmentTimeline segmentMap;
    public HashSet<String> skippedKeys = new HashSet<>();
    public String activeChipKey = "";
    public CommercialBreak activeBreak;
    public SkipSegment activeSegment;
    public long chipRemainingMs;
    public long commercialSkipTarget;
    public String skippedSegmentKey;
    public boolean playNextShowing;
    public boolean playNextDismissed;
    public boolean playNextTriggered;
    public double lastSeekPercent = -1.0;
    public boolean controlsLocked;
    public boolean exitRequested;

    public boolean cueTriggered;
    public long seekAnchorMs;
    public boolean fetchInFlight;
    public long fetchedAtMs;
    public JSONObject fetchedJson;

    public long lastTickTime;
    public long startTime;
    public boolean finishRequested;
    public boolean sliderActive;
    public RecordingInfo recordingInfo;
    public long lastForegroundTime;
    public long retryIntervalMs = 3000L;

    public boolean seekSessionActive;
    public long seekTargetMs;

    public long lastRetuneTime;
    public long lastWatchdogTime;
    public long warmupStartTime;
    public int pendingRetries;
    public long lastPosition;
    public boolean connectionLost;
    public boolean seekingActive;
    public long stallStartTime;
    public long stallStartTime2;
    public long lastStartTime;
    public long lastProgressPosition = -1L;
    public long lastLoadTime;
    public Runnable pendingRetune;
    public boolean frozenFrameStall;
    public int watchdogAttempts;
    public Runnable stallRetryRunnable;
    public boolean channelDeadShown;
    public boolean outageActive;
    public long outageStart;
    public long failureEpochStart;
    public int retryCount;
    public long lastRetryTime;
    public boolean retryPending;
    private long healthPosition = -1L;
    private long resumePosition;
    private boolean addedToHistory;
    private final ArrayDeque<String> events = new ArrayDeque<>();

    public String activeRecordingId;
    public long recordingStartTime;

    public CastHelper castHelper;
    public ActiveCastSession castSession;
    public Dialog castDialog;
    public RouteSelector routeSelector;
    public RouteRegistry routeRegistry;
    public ArrayAdapter<String> routeAdapter;
    public final ArrayList<String> routeNames = new ArrayList<>();
    public final PlayerEventListener2 routeCallback = new PlayerEventListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiStyles.loadFonts(this);
        mainHandler = new Handler(Looper.getMainLooper());
        settings = preferences = new AppSettings(this);
        favoriteStore = new ContentStore(0, this, null);
        progressStore = new ContentStore(2, this, null);
        kidsModeGate = new KidsModeController(this);
        lookupWorker = new StreamApi(10);
        reportWorker = new ReportWorker();
        castHelper = new CastHelper(new CastRuntime(new ConfigHolder("CC1AD845")));
        castHelper.sessionManager.listener = () -> castSession = castHelper.sessionManager.currentSession;
        mgmt = AccessPolicy.open(getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs;
        hostUrl = getIntent().getStringExtra("com.solmedor.player.HOST");
        servers = new Servers(hostUrl);
        int mediaId = getIntent().getIntExtra("com.solmedor.player.MEDIA_ID", -1);
        if (launchItem != null && launchItem.id == mediaId) {
            currentItem = launchItem;
            if (launchQueue != null) {
                channelList.addAll(launchQueue);
            }
        } else {
            currentItem = new ContentItem(mediaType(), getIntent().getStringExtra("com.solmedor.player.CHANNEL_NAME"), mediaId, "",
                    getIntent().getStringExtra("com.solmedor.player.MEDIA_IMAGE"), "", getIntent().getStringExtra("com.solmedor.player.MEDIA_EXT"));
            restoreQueue(getIntent().getIntArrayExtra("com.solmedor.player.QUEUE"), savedInstanceState);
        }
        launchItem = null;
        launchQueue = null;
        directUrl = getIntent().getStringExtra("com.solmedor.player.STREAM_URL");
        useDirectUrl = directUrl != null && !directUrl.isEmpty();
        buildViews();
        seekAnchorMs = System.currentTimeMillis();
        healthLoop = new PlaybackWatchdog(this, 3);
        chipLoop = new PlaybackWatchdog(this, 6);
        recordTimer = new PlaybackWatchdog(this, 4);
        scrubRunnable = new PlaybackWatchdog(this, 5);
        mainHandler.postDelayed(healthLoop, 5000L);
        mainHandler.post(chipLoop);
        if (isLive() && settings.prefs.getBoolean("stay_near_live", true)) {
            speedLoop = new PlaybackWatchdog(this, 2);
            mainHandler.postDelayed(speedLoop, 1000L);
        }
        if (kidsModeGate.isActive()) {
            lastForegroundTime = SystemClock.elapsedRealtime();
            limitLoop = new PlaybackWatchdog(this, 0);
            mainHandler.postDelayed(limitLoop, 15000L);
        }
        if (isLive()) {
            liveEdge = new LiveEdgeMonitor(new PlayerActivityHolder(this), playerView);
        }
        loadGuide();
        loadSegments();
        refreshFavoriteButton();
        refreshRecordButton();
        showInfo();
        if (mgmt.getBoolean("trial_account", false)) {
            trialOverlayShown = true;
            trialOverlay.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new PlaybackWatchdog(this, 1), 4000L);
        } else {
            trialOverlay.setVisibility(View.GONE);
            loadStream();
        }
    }

    /**
     * A recreated player gets its queue back from the ids it was started with and the catalogue's disk copy;
     * episodes, which have no disk copy, from the titles, images and extensions of the saved state.
     */
    private void restoreQueue(int[] ids, Bundle state) {
        XtreamContentType type = currentItem.type;
        if (ids == null) {
            return;
        }
        if (type == XtreamContentType.EPISODE) {
            String[] titles = state == null ? null : state.getStringArray("queue_titles");
            for (int i = 0; titles != null && i < ids.length; i++) {
                channelList.add(new ContentItem(type, titles[i], ids[i], "", state.getStringArray("queue_images")[i], "", state.getStringArray("queue_exts")[i]));
            }
            return;
        }
        File file = new File(getCacheDir(), (type == XtreamContentType.MOVIE ? "movie_library_" : "live_library_")
                + ContentHelper.computeDigest(getAccount().username, hostUrl) + ".json");
        lookupWorker.executor.execute(() -> {
            HashMap<Integer, ContentItem> byId = new HashMap<>();
            try (JsonTokenReader reader = new JsonTokenReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                for (ContentItem item : ContentFilter.allItems(ContentHelper.parseSections(type, reader))) byId.put(item.id, item);
            } catch (Exception e) {
                return;
            }
            mainHandler.post(() -> {
                for (int id : ids) if (byId.containsKey(id)) channelList.add(byId.get(id));
            });
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (currentItem.type != XtreamContentType.EPISODE) return;
        String[] titles = new String[channelList.size()], images = new String[titles.length], exts = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            ContentItem item = (ContentItem) channelList.get(i);
            titles[i] = item.title;
            images[i] = item.imageUrl;
            exts[i] = item.ext;
        }
        state.putStringArray("queue_titles", titles);
        state.putStringArray("queue_images", images);
        state.putStringArray("queue_exts", exts);
    }

    private XtreamContentType mediaType() {
        try {
            return XtreamContentType.valueOf(getIntent().getStringExtra("com.solmedor.player.MEDIA_TYPE"));
        } catch (RuntimeException e) {
            return XtreamContentType.LIVE;
        }
    }

    // ---- views

    private TextView actionButton(LinearLayout bar, String icon, int action) {
        TextView button = UiStyles.createIconView(this, icon, 30f, Color.WHITE);
        button.setFocusable(true);
        button.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createRoundedDrawable(this, 0, 8f), UiStyles.createRoundedDrawable(this, 0x40FFFFFF, 8f)));
        int pad = UiStyles.dpToPx(this, 12f);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new PlayerControlClickListener(this, action));
        bar.addView(button);
        return button;
    }

    private LinearLayout card(int gravity) {
        LinearLayout card = UiStyles.createVerticalLayout(this);
        card.setBackground(UiStyles.createRoundedDrawable(this, 0xE0101010, 14f));
        UiStyles.setPaddingDp(card, 20f, 14f, 20f, 14f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, gravity);
        int margin = UiStyles.dpToPx(this, 36f);
        lp.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(lp);
        return card;
    }

    private void buildViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(this);
        playerView.setKeepContentOnPlayerReset(false);
        playerView.setControllerAutoShow(false);
        playerView.B = new PlayerActivityHolder(this);
        root.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        ControlsView controls = playerView.s;
        LinearLayout actions = (LinearLayout) controls.findViewById(R.id.exo_top_controls);
        actions.setGravity(Gravity.END);
        UiStyles.setPaddingDp(actions, 16f, 12f, 16f, 0f);
        favoriteButton = actionButton(actions, "favorite_border", 7);
        if (isLive()) {
            recordButton = actionButton(actions, "fiber_manual_record", 5);
            actionButton(actions, "grid_view", 1);
        } else if (currentItem.type == XtreamContentType.EPISODE) {
            actionButton(actions, "skip_next", 0);
        }
        actionButton(actions, "cast", 4);
        actionButton(actions, "flag", 6);

        LinearLayout info = card(Gravity.BOTTOM | Gravity.START);
        infoTitle = UiStyles.createText(this, "", 26f, UiStyles.weightBold, Color.WHITE);
        info.addView(infoTitle);
        liveChannelLabel = UiStyles.createText(this, "", 16f, UiStyles.weightRegular, 0xFFDDDDDD);
        liveChannelLabel.setVisibility(View.GONE);
        info.addView(liveChannelLabel);
        progressBar = new ProgressLine(this);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(UiStyles.dpToPx(this, 360f), UiStyles.dpToPx(this, 4f));
        lineLp.topMargin = UiStyles.dpToPx(this, 10f);
        info.addView(progressBar, lineLp);
        infoBar = info;
        root.addView(info);
        hideInfoRunnable = () -> infoBar.animate().alpha(0f).setDuration(400L).withEndAction(() -> infoBar.setVisibility(View.GONE)).start();

        LinearLayout skip = card(Gravity.BOTTOM | Gravity.END);
        skipText = UiStyles.createText(this, "Skip", 20f, UiStyles.weightSemiBold, Color.WHITE);
        skip.addView(skipText);
        skip.setVisibility(View.GONE);
        skipPanel = skip;
        root.addView(skip);

        LinearLayout upNext = card(Gravity.BOTTOM | Gravity.END);
        upNextTitle = UiStyles.createText(this, "", 20f, UiStyles.weightSemiBold, Color.WHITE);
        upNext.addView(upNextTitle);
        upNextCountdown = UiStyles.createText(this, "", 15f, UiStyles.weightRegular, 0xFFCCCCCC);
        upNext.addView(upNextCountdown);
        upNext.setVisibility(View.GONE);
        upNextPanel = upNext;
        root.addView(upNext);

        seekTimeLabel = UiStyles.createText(this, "", 34f, UiStyles.weightBold, Color.WHITE);
        seekTimeLabel.setShadowLayer(6f, 0f, 0f, Color.BLACK);
        seekTimeLabel.setVisibility(View.GONE);
        root.addView(seekTimeLabel, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        recordBadge = UiStyles.createText(this, "", 16f, UiStyles.weightBold, 0xFFFF5252);
        recordBadge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
        badgeLp.setMargins(UiStyles.dpToPx(this, 36f), UiStyles.dpToPx(this, 30f), 0, 0);
        root.addView(recordBadge, badgeLp);

        spinner = new LoadingAnimationView(this);
        spinner.setVisibility(View.GONE);
        root.addView(spinner, new FrameLayout.LayoutParams(UiStyles.dpToPx(this, 120f), UiStyles.dpToPx(this, 120f), Gravity.CENTER));

        LinearLayout error = card(Gravity.CENTER);
        errorText = UiStyles.createText(this, "", 20f, UiStyles.weightSemiBold, Color.WHITE);
        error.addView(errorText);
        LinearLayout buttons = UiStyles.createHorizontalLayout(this);
        buttons.setGravity(Gravity.CENTER);
        TextView retry = actionButton(buttons, "refresh", 2);
        retry.setContentDescription("Retry");
        actionButton(buttons, "close", 3).setContentDescription("Close");
        error.addView(buttons);
        error.setVisibility(View.GONE);
        errorPanel = error;
        root.addView(error);

        FrameLayout trial = new FrameLayout(this);
        trial.setBackgroundColor(0xF0000000);
        TextView trialText = UiStyles.createText(this, "Free trial \u2014 enjoy the full service", 26f, UiStyles.weightBold, Color.WHITE);
        trial.addView(trialText, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        trialOverlay = trial;
        root.addView(trial, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    public void showInfo() {
        infoTitle.setText(currentItem.title);
        infoBar.animate().cancel();
        infoBar.setAlpha(1f);
        infoBar.setVisibility(controlsLocked ? View.GONE : View.VISIBLE);
        mainHandler.removeCallbacks(hideInfoRunnable);
        mainHandler.postDelayed(hideInfoRunnable, 5000L);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void setSpinnerVisible(boolean visible) {
        spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- what is playing

    public boolean isLive() {
        return XtreamContentType.LIVE.name().equals(getIntent().getStringExtra("com.solmedor.player.MEDIA_TYPE"));
    }

    public boolean isLiveMedia() {
        return isLive();
    }

    /** Live at the live edge: not a recording and not a catch-up (time-shift) address. */
    public boolean isPureLive() {
        return isLive() && getIntent().getStringExtra("com.solmedor.player.RECORDING_ID") == null
                && !streamUrl.contains("/timeshift/");
    }

    /** The service base next to the account host, or null when there is none. */
    public String getHost() {
        return hostUrl == null ? null : ChannelKeyResolver.resolve(hostUrl);
    }

    public Account getAccount() {
        return new Account(hostUrl, getIntent().getStringExtra("com.solmedor.player.USER"), getIntent().getStringExtra("com.solmedor.player.PASS"));
    }

    public Account createSessionInfo() {
        return getAccount();
    }

    /** The Xtream address of the current item on a playback host. */
    public String urlForServer(String server) {
        if (server == null || server.isEmpty() || currentItem == null) {
            return "";
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        XtreamContentType type = currentItem.type;
        String path = type == XtreamContentType.LIVE ? "live" : type == XtreamContentType.MOVIE ? "movie" : "series";
        String ext = type == XtreamContentType.LIVE ? "ts" : currentItem.ext == null || currentItem.ext.isEmpty() ? "mp4" : currentItem.ext;
        Account account = getAccount();
        return base + "/" + path + "/" + Uri.encode(account.username) + "/" + Uri.encode(account.password) + "/" + currentItem.id + "." + ext;
    }

    public void logEvent(String text) {
        Log.i("TvPlayer", text);
        if (events.size() >= 20) {
            events.removeFirst();
        }
        events.addLast(SystemClock.elapsedRealtime() / 1000 + "s " + text);
    }

    public void debugLog(String text) {
        AppLogger2.log("TvPlayer", text);
    }

    public String buildDiagnostics() {
        StringBuilder sb = new StringBuilder();
        sb.append("url=").append(streamUrl).append(" state=").append(player == null ? -1 : player.getPlaybackState())
                .append(" pos=").append(player == null ? -1 : player.getCurrentPosition())
                .append(" retries=").append(retryCount).append(" watchdog=").append(watchdogAttempts)
                .append(" net=").append(isNetworkUsable()).append(" sdk=").append(Build.VERSION.SDK_INT)
                .append(" maxHeight=").append(getIntent().getIntExtra("com.solmedor.player.MAX_HEIGHT", 0));
        for (String event : events) {
            sb.append('\n').append(event);
        }
        return sb.toString();
    }

    // ---- loading and playing

    /** Picks the address and starts it. */
    public void loadStream() {
        if (useDirectUrl) {
            streamUrl = directUrl;
            streamSource = "";
        } else {
            currentServer = servers.current();
            triedServers.add(currentServer);
            streamUrl = urlForServer(currentServer);
            streamSource = currentServer;
        }
        logEvent("load " + currentItem.type + " id=" + currentItem.id);
        preparePlayer();
        startPlayback();
    }

    public void preparePlayer() {
        if (player != null) {
            return;
        }
        ContentOptions options = CategoryMerger.resolveContentOptions(currentItem.type.name(), "Large".equals(settings.prefs.getString("live_buffer", "Normal")));
        LoadControlBuilder load = new LoadControlBuilder();
        load.setBufferDurations(options.minBufferMs, options.maxBufferMs, options.bufferForPlaybackMs, options.bufferForPlaybackAfterRebufferMs);
        Bundle engineOptions = LocaleFlags.getDefaultOptions(this, false, "FFmpeg".equals(settings.getAudioDecoder()) ? 2 : 0);
        engineOptions.putBoolean("match_frame_rate", settings.prefs.getBoolean("match_frame_rate", false));
        engineOptions.putInt("audio_delay_ms", settings.prefs.getInt("audio_delay_ms", 0));
        PlayerBuilder builder = new PlayerBuilder(this, engineOptions);
        builder.setLoadControl(load.build());
        builder.setMediaSourceFactory(new HlsAwareMediaSourceFactory(this));
        player = builder.build();
        TrackSelectorOptions tracks = new TrackSelectorOptions();
        tracks.tunnelingEnabled = settings.prefs.getBoolean("tunneled_playback", false);
        player.prepareSource(tracks.build());
        player.eventListeners.add(new PlayerEventListener(this));
        playerView.setPlayer(player);
    }

    /** (Re)starts the current address from its beginning (the live edge for live). */
    public void startPlayback() {
        if (player == null || streamUrl == null || streamUrl.isEmpty()) {
            onPlaybackFailure(0);
            return;
        }
        errorPanel.setVisibility(View.GONE);
        setSpinnerVisible(true);
        long now = SystemClock.elapsedRealtime();
        lastStartTime = now;
        lastLoadTime = now;
        lastProgressPosition = -1L;
        stallStartTime = 0L;
        stallStartTime2 = 0L;
        seekingActive = false;
        exitRequested = false;
        player.setMediaItem(MediaItem2.fromUri(Uri.parse(streamUrl)));
        player.prepare();
        player.setPlayWhenReady(true);
        if (!isLive() && resumePosition == 0L) {
            PlaybackProgress saved = progressStore.getProgress(currentItem.type, currentItem.id);
            if (saved != null && saved.isResumable()) {
                resumePosition = saved.position;
                player.seekTo(saved.position);
            }
        }
    }

    /** Called by PlayerEventListener on each state change. */
    public void onPlayerState(int state) {
        if (state == 3) {
            setSpinnerVisible(false);
            errorPanel.setVisibility(View.GONE);
            if (!seekingActive) {
                seekingActive = true;
                stallStartTime = SystemClock.elapsedRealtime();
                retryCount = 0;
                retryPending = false;
                if (!addedToHistory && currentItem.id > 0) {
                    addedToHistory = true;
                    new ContentStore(1, this, null).addToHistory(currentItem);
                }
            }
            if (liveEdge != null) {
                liveEdge.start();
            }
        } else if (state == 2) {
            setSpinnerVisible(true);
        } else if (state == 4) {
            setSpinnerVisible(false);
            if (!isLive() && !exitRequested) {
                exitRequested = true;
                onPlaybackEnded();
            }
        }
    }

    /** Called by PlayerEventListener with a playback error. */
    public void onPlayerError(PlayerMessageRequest error) {
        int status = 0;
        for (Throwable t = error.getCause(); t != null; t = t.getCause()) {
            if (t instanceof HttpStatusException) {
                status = ((HttpStatusException) t).statusCode;
                break;
            }
        }
        logEvent("error code=" + error.errorCode + " http=" + status);
        if (status == 429 || status == 458) {
            String base = getHost();
            if (isLive() && base != null) {
                lookupWorker.executor.execute(new BackgroundJob(lookupWorker, base, getAccount(), new EpgUpdateCallback(this, 1, 1), 7));
            } else {
                onPlaybackFailure(1);
            }
            return;
        }
        if (!isNetworkUsable()) {
            beginOutage("error-offline");
            return;
        }
        if (!scheduleRetry("error " + error.errorCode)) {
            setSpinnerVisible(false);
            onPlaybackFailure(0);
        }
    }

    /** Reason 1: all streams are in use; anything else: the stream can't be played. */
    public void onPlaybackFailure(int reason) {
        setSpinnerVisible(false);
        cancelRetry();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        errorText.setText(reason == 1 ? "All your streams are in use"
                : isLive() ? "This channel could not be played" : "This video could not be played");
        errorPanel.setVisibility(View.VISIBLE);
        errorPanel.requestFocus();
        logEvent("failure reason=" + reason);
    }

    public void onPlaybackEnded() {
        logEvent("ended");
        saveProgress(true);
        if (!playNextTriggered && settings.prefs.getBoolean("auto_play_next", true) && (hasNextEpisode() || nextFromSegments() != null)) {
            playNext();
        } else {
            finish();
        }
    }

    // ---- retries, stalls and outages

    public boolean scheduleRetry(String reason) {
        if (retryCount >= 3) {
            return false;
        }
        retryCount++;
        retryPending = true;
        lastRetryTime = SystemClock.elapsedRealtime();
        recordRetry(reason);
        setSpinnerVisible(true);
        cancelRetry();
        retryPending = true;
        stallRetryRunnable = () -> {
            stallRetryRunnable = null;
            retryPending = false;
            retune("retry " + reason);
        };
        mainHandler.postDelayed(stallRetryRunnable, 3000L * retryCount);
        return true;
    }

    public void cancelRetry() {
        if (stallRetryRunnable != null) {
            mainHandler.removeCallbacks(stallRetryRunnable);
            stallRetryRunnable = null;
        }
        retryPending = false;
    }

    public void recordRetry(String reason) {
        logEvent("retry #" + retryCount + " " + reason);
    }

    /** Starts the stream again at its live edge (or beginning). */
    public void retune(String reason) {
        logEvent("retune " + reason);
        lastRetuneTime = SystemClock.elapsedRealtime();
        cancelStallRetune(reason);
        preparePlayer();
        startPlayback();
    }

    /** Starts the stream again where it was. */
    public void retuneAtPosition(String reason) {
        long position = player == null ? 0L : player.getCurrentPosition();
        retune(reason);
        if (player != null && position > 0) {
            player.seekTo(position);
        }
    }

    /** The watchdog saw a stall of this kind: retune in 2 s unless progress cancels it; the fourth in a row fails. */
    public void onWatchdogStall(String kind) {
        watchdogAttempts++;
        if (watchdogAttempts > 3) {
            logEvent("watchdog gave up after " + kind);
            onPlaybackFailure(0);
            return;
        }
        cancelStallRetune("replaced");
        pendingRetune = () -> {
            pendingRetune = null;
            frozenFrameStall = false;
            retune("watchdog " + kind);
        };
        mainHandler.postDelayed(pendingRetune, 2000L);
    }

    public void cancelStallRetune(String reason) {
        if (pendingRetune != null) {
            mainHandler.removeCallbacks(pendingRetune);
            pendingRetune = null;
            logEvent("stall retune cancelled: " + reason);
        }
    }

    /** A live position that jumps back while playing means the stream repeats content; the key names the jump. */
    public String checkSegmentHealth(int state, long now) {
        long position = player.getCurrentPosition();
        String key = null;
        if (state == 3 && healthPosition >= 0 && position < healthPosition - 5000L) {
            key = "back" + (healthPosition - position) / 1000 + "s";
        }
        healthPosition = position;
        return key;
    }

    public boolean isNetworkUsable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void beginOutage(String reason) {
        if (outageActive) {
            return;
        }
        outageActive = true;
        outageStart = SystemClock.elapsedRealtime();
        if (failureEpochStart == 0) {
            failureEpochStart = outageStart;
        }
        cancelRetry();
        setSpinnerVisible(true);
        errorText.setText("Connection lost \u2014 waiting for the network\u2026");
        errorPanel.setVisibility(View.VISIBLE);
        logEvent("outage " + reason);
    }

    public void endOutage(boolean resume) {
        if (!outageActive) {
            return;
        }
        outageActive = false;
        errorPanel.setVisibility(View.GONE);
        logEvent("outage over after " + (SystemClock.elapsedRealtime() - outageStart) / 1000 + "s");
        if (resume) {
            retune("network-back");
        }
    }

    /** During an outage: resume once the network is back. */
    public void checkFreezeStall() {
        if (isNetworkUsable()) {
            endOutage(true);
        }
    }

    public boolean isOutageStale() {
        return outageActive && SystemClock.elapsedRealtime() - outageStart >= 120000L;
    }

    public void onChannelDead() {
        channelDeadShown = true;
        outageActive = false;
        setSpinnerVisible(false);
        errorText.setText(isLive() ? "This channel isn't responding" : "This video isn't responding");
        errorPanel.setVisibility(View.VISIBLE);
        errorPanel.requestFocus();
        logEvent("channel dead");
    }

    /** Ends a failure epoch once playback runs again. */
    public void closeFailureEpoch() {
        if (failureEpochStart > 0 && player != null && player.isPlaying()) {
            logEvent("failure epoch closed after " + (SystemClock.elapsedRealtime() - failureEpochStart) / 1000 + "s");
            failureEpochStart = 0;
        }
    }

    // ---- chips and next episode

    public void hideSkipButton() {
        skipPanel.setVisibility(View.GONE);
    }

    public void hideUpNext() {
        playNextShowing = false;
        lastSeekPercent = -1.0;
        upNextPanel.setVisibility(View.GONE);
    }

    /** No commercial skip is on offer any more. */
    public void clearSeekOverride() {
        commercialSkipTarget = 0L;
        if (activeBreak == null && activeSegment == null && skippedSegmentKey != null) {
            skippedSegmentKey = null;
            skipPanel.setVisibility(View.GONE);
        }
    }

    /** OK on the skip chip: jump past the break, segment or commercial it offers. */
    public void performSkip() {
        if (player == null) {
            return;
        }
        double totalSec = player.getDuration() / 1000.0;
        long target = -1L;
        String key = activeChipKey;
        if (activeBreak != null) {
            target = (long) (activeBreak.endSec * 1000);
        } else if (activeSegment != null) {
            double end = SegmentTimeline.computeSafeEnd(activeSegment, totalSec);
            target = end < 0 ? -1L : (long) (end * 1000);
        } else if (commercialSkipTarget > 0) {
            target = commercialSkipTarget;
            key = skippedSegmentKey;
        }
        if (target < 0) {
            return;
        }
        if (key != null && !key.isEmpty()) {
            skippedKeys.add(key);
        }
        logEvent("skip " + key + " -> " + target);
        player.seekTo(target);
        activeBreak = null;
        activeSegment = null;
        activeChipKey = "";
        clearSeekOverride();
        hideSkipButton();
    }

    private int queueIndex() {
        for (int i = 0; i < channelList.size(); i++) {
            if (((ContentItem) channelList.get(i)).id == currentItem.id) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasNextEpisode() {
        int i = queueIndex();
        return !isLive() && i >= 0 && i + 1 < channelList.size();
    }

    private SegmentInfo nextFromSegments() {
        return segmentMap != null && segmentMap.nextEpisode != null && segmentMap.nextEpisode.isAvailable() ? segmentMap.nextEpisode : null;
    }

    public String nextEpisodeTitle() {
        if (hasNextEpisode()) {
            return ((ContentItem) channelList.get(queueIndex() + 1)).title;
        }
        SegmentInfo next = nextFromSegments();
        return next == null ? "" : next.title;
    }

    /** Plays what comes next: the queue's next episode, else the one segments.php names. */
    public void playNext() {
        playNextTriggered = true;
        hideUpNext();
        if (hasNextEpisode()) {
            playNextEpisode();
            return;
        }
        SegmentInfo next = nextFromSegments();
        if (next == null) {
            return;
        }
        ContentItem item = new ContentItem(XtreamContentType.EPISODE, next.title, next.streamId, "", currentItem.imageUrl, "", next.extension);
        switchTo(item, next.url.isEmpty() ? null : next.url);
    }

    public void playNextEpisode() {
        if (hasNextEpisode()) {
            switchTo((ContentItem) channelList.get(queueIndex() + 1), null);
        }
    }

    /** Moves to another item of the queue (zapping, next episode); url null builds the Xtream address. */
    public void switchTo(ContentItem item, String url) {
        saveProgress(false);
        currentItem = item;
        getIntent().putExtra("com.solmedor.player.MEDIA_ID", item.id);
        getIntent().putExtra("com.solmedor.player.CHANNEL_NAME", item.title);
        getIntent().putExtra("com.solmedor.player.MEDIA_IMAGE", item.imageUrl);
        getIntent().putExtra("com.solmedor.player.MEDIA_EXT", item.ext);
        getIntent().putExtra("com.solmedor.player.MEDIA_TYPE", item.type.name());
        getIntent().removeExtra("com.solmedor.player.RECORDING_ID");
        useDirectUrl = url != null;
        directUrl = url;
        segmentMap = null;
        skippedKeys.clear();
        activeBreak = null;
        activeSegment = null;
        activeChipKey = "";
        playNextTriggered = false;
        playNextDismissed = false;
        hideUpNext();
        hideSkipButton();
        resumePosition = 0L;
        retryCount = 0;
        watchdogAttempts = 0;
        pendingRetries = 0;
        channelDeadShown = false;
        addedToHistory = false;
        cancelRetry();
        cancelStallRetune("switch");
        refreshFavoriteButton();
        loadStream();
        loadGuide();
        loadSegments();
        showInfo();
    }

    private void zap(int step) {
        int i = queueIndex();
        if (i < 0 || channelList.size() < 2) {
            return;
        }
        int next = (i + step + channelList.size()) % channelList.size();
        switchTo((ContentItem) channelList.get(next), null);
    }

    // ---- guide line and segments

    private void loadGuide() {
        if (!isLive() || hostUrl == null) {
            return;
        }
        if (guideClient == null) {
            guideClient = new SettingsRepository((PreferenceStore) null);
        }
        ((ExecutorService) guideClient.first).execute(new FetchJob(guideClient, new EpgUpdateCallback(this, currentItem.id, 0), getAccount(), currentItem.id, 3));
    }

    private String segmentKey() {
        String recordingId = getIntent().getStringExtra("com.solmedor.player.RECORDING_ID");
        return recordingId != null && !recordingId.isEmpty() ? "rec_" + recordingId : "media_" + currentItem.id;
    }

    private void loadSegments() {
        if (isLive()) {
            return;
        }
        segmentMap = SegmentTimeline.load(this, null, getIntent().getStringExtra("com.solmedor.player.RECORDING_ID"), currentItem.id);
        String base = getHost();
        if (base != null) {
            Account account = getAccount();
            lookupWorker.executor.execute(new NetworkTask(lookupWorker, base, account.username, account.password, segmentKey(),
                    new ClickCallback(this, 2), 2));
        }
    }

    /** segments.php answered: use the timeline and keep it for next time. */
    public void onSegmentsLoaded(String json) {
        SegmentTimeline timeline = SegmentTimeline.parse(json);
        if (timeline == null) {
            return;
        }
        segmentMap = timeline;
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        File folder = new File(dir, "segments");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, segmentKey() + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            logEvent("segments not cached: " + e);
        }
    }

    // ---- recording, favourites, cast

    private boolean canRecord() {
        return isLive() && getHost() != null && WorkspaceActivity.isPremium() && mgmt.getBoolean("dvr_entitled", true);
    }

    /** Starts a live recording from the current playhead, or stops the one running. */
    public void startRecording() {
        String base = getHost();
        Account account = getAccount();
        if (activeRecordingId != null) {
            if (base != null) {
                lookupWorker.executor.execute(new TaskRunnable2(lookupWorker, activeRecordingId, account, base,
                        new RecordReportCallback(this, activeRecordingId, 0), 1));
            }
            return;
        }
        if (!canRecord()) {
            showToast("Recording isn't included in your plan.");
            return;
        }
        long behindMs = player == null || player.getDuration() <= 0 ? 0L : Math.max(0L, player.getDuration() - player.getCurrentPosition());
        long nowSec = System.currentTimeMillis() / 1000;
        String title = currentItem.title + " " + new java.text.SimpleDateFormat("d MMM HH:mm", Locale.US).format(new java.util.Date());
        RecordStartCallback callback = new RecordStartCallback(this, behindMs, title);
        ContentItem item = currentItem;
        logEvent("record_request");
        lookupWorker.executor.execute(() -> {
            try {
                String body = "username=" + StreamApi.urlEncodeComponent(account.username)
                        + "&password=" + StreamApi.urlEncodeComponent(account.password)
                        + "&epg_id=" + StreamApi.urlEncodeComponent(item.epg)
                        + "&stream_id=" + item.id
                        + "&start=" + (nowSec - behindMs / 1000) + "&stop=" + (nowSec + 4 * 3600)
                        + "&title=" + StreamApi.urlEncodeComponent(title);
                JSONObject reply = new JSONObject(StreamApi.httpRequestLegacy(base + "/record.php", body));
                if (!reply.optBoolean("ok", false)) {
                    throw new java.io.IOException(reply.optString("error", "Recording rejected"));
                }
                String id = reply.optString("id", "");
                mainHandler.post(() -> callback.onSuccess(id));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /** "Stop recording & watch live": stops the recording that holds the last stream, then plays again. */
    public void stopRecordingAndWatch(RecordingItem item) {
        String base = getHost();
        if (base == null) {
            return;
        }
        lookupWorker.executor.execute(new TaskRunnable2(lookupWorker, item.id, getAccount(), base,
                new RecordReportCallback(this, item.id, 0), 1));
        mainHandler.postDelayed(() -> retune("recording-stopped"), 1500L);
    }

    public void refreshRecordButton() {
        if (recordButton != null) {
            recordButton.setVisibility(canRecord() ? View.VISIBLE : View.GONE);
            UiStyles.setIconGlyph(recordButton, activeRecordingId != null ? "stop_circle" : "fiber_manual_record");
            recordButton.setTextColor(activeRecordingId != null ? 0xFFFF5252 : Color.WHITE);
        }
        recordBadge.setVisibility(activeRecordingId != null ? View.VISIBLE : View.GONE);
        mainHandler.removeCallbacks(recordTimer);
        if (activeRecordingId != null) {
            mainHandler.post(recordTimer);
        }
    }

    public void updateRecordingTimer() {
        long s = (SystemClock.elapsedRealtime() - recordingStartTime) / 1000;
        recordBadge.setText(String.format(Locale.US, "\u25cf REC %d:%02d", s / 60, s % 60));
    }

    public void refreshFavoriteButton() {
        if (favoriteButton != null) {
            boolean favorite = favoriteStore.containsId(currentItem.type, currentItem.id);
            UiStyles.setIconGlyph(favoriteButton, favorite ? "favorite" : "favorite_border");
        }
    }

    public void refreshRoutes() {
        routeNames.clear();
        if (routeRegistry != null) {
            routeNames.addAll(routeRegistry.getRouteNames());
        }
        if (routeAdapter != null) {
            routeAdapter.notifyDataSetChanged();
        }
    }

    public void refreshState() {
        refreshRoutes();
    }

    // ---- keys and lifecycle

    private boolean controlsShown() {
        return playerView.s != null && playerView.s.getVisibility() == View.VISIBLE;
    }

    /** Input restarts the still-watching count. */
    @Override
    public void onUserInteraction() {
        if (ManagementController.instance != null) ManagementController.instance.resetIdleTimer(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int key = event.getKeyCode();
        boolean ok = key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER;
        if (playNextShowing && upNextPanel.getVisibility() == View.VISIBLE) {
            if (ok) {
                playNext();
            } else {
                playNextDismissed = true;
                hideUpNext();
            }
            return true;
        }
        if (controlsShown() || errorPanel.getVisibility() == View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        }
        if (ok && skipPanel.getVisibility() == View.VISIBLE) {
            performSkip();
            return true;
        }
        if (isLive() && (key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_CHANNEL_UP)) {
            zap(1);
            return true;
        }
        if (isLive() && (key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_CHANNEL_DOWN)) {
            zap(-1);
            return true;
        }
        if (!isLive() && player != null && (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            long from = seekSessionActive ? seekTargetMs : player.getCurrentPosition();
            long duration = Math.max(0L, player.getDuration());
            seekTargetMs = Math.max(0L, from + (key == KeyEvent.KEYCODE_DPAD_LEFT ? -10000L : 10000L));
            if (duration > 0) {
                seekTargetMs = Math.min(seekTargetMs, duration);
            }
            seekSessionActive = true;
            long s = seekTargetMs / 1000;
            seekTimeLabel.setText(String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            seekTimeLabel.setVisibility(View.VISIBLE);
            mainHandler.removeCallbacks(scrubRunnable);
            mainHandler.postDelayed(scrubRunnable, 800L);
            return true;
        }
        if (key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            return true;
        }
        if (key == KeyEvent.KEYCODE_INFO) {
            showInfo();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveProgress(boolean completed) {
        if (player == null || isLive() || currentItem == null || currentItem.id <= 0) {
            return;
        }
        long duration = player.getDuration();
        if (duration > 0) {
            long position = completed ? duration : player.getCurrentPosition();
            progressStore.updateProgress(currentItem, position, duration, completed || position >= duration * 95 / 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && !trialOverlayShown && errorPanel.getVisibility() != View.VISIBLE) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveProgress(false);
        if (player != null && !isLive()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (liveEdge != null) {
            liveEdge.stop();
        }
        saveProgress(false);
        String base = getHost();
        if (base != null && currentItem != null) {
            lookupWorker.executor.execute(new NetworkTask(String.valueOf(currentItem.id), getAccount(), mgmt.getString("account", ""),
                    mgmt.getString("device_id", ""), currentItem.type.name().toLowerCase(Locale.ROOT), base, 0));
        }
        playerView.setPlayer(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (guideClient != null) {
            ((ExecutorService) guideClient.first).shutdownNow();
            ((ExecutorService) guideClient.second).shutdownNow();
        }
        super.onDestroy();
    }
}
