/*
 * Runs many unrelated background and UI jobs through one Runnable. Each instance holds three
 * untyped slots and an opcode, and run() switches on the opcode, casting the slots to the types
 * that branch expects. Branches that do blocking network or file work send their result or
 * exception back by posting another runnable to a Handler. The other branches act directly on
 * views, activities or listeners, so they must run on the thread that owns those objects. Callers
 * must pair each opcode with slot objects of the matching types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.window.SurfaceSyncGroup;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch in run(). Values 0 through 27 have explicit cases, and any other value
     * falls to the default account-status check.
     */
    public final int opcode;

    /**
     * Fixes the opcode at 5, so run() encodes record through the transport backend named by
     * envelope and queues it on components' fallback cache.
     */
    public TaskDispatcher(ClientComponents components, EventEnvelope envelope, StringParser parser, EventRecord record) {
        this.opcode = 5;
        this.first = components;
        this.second = envelope;
        this.third = record;
    }

    /**
     * Opcode 9. Looks up the font provider for the transport's authority, gives the executor to
     * the provider's initializer, and then passes the callback an ExecutorShutdownObserver built
     * from flags and the executor. Any throwable along the way, including a missing provider, is
     * reported to flags and the executor is shut down.
     */
    private final void initEmojiCompat() {
        WebTransport transport = (WebTransport) this.first;
        LocaleFlags flags = (LocaleFlags) this.second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
        try {
            ProviderResult providerInfo = WidgetFactory.lookupProvider(transport.authority);
            if (providerInfo == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            EmojiInitializer initializer = (EmojiInitializer) (EncodeCallback) providerInfo.callback;
            // Assigns the executor while holding the initializer's own lock, so other code that
            // reads the field under that lock sees the new executor.
            synchronized (initializer.lock) {
                initializer.executor = executor;
            }
            ((EncodeCallback) providerInfo.callback).onEncoded(new ExecutorShutdownObserver(flags, executor));
        } catch (Throwable t) {
            flags.onError(t);
            // Shuts the pool down on failure because no observer was registered to do it later.
            executor.shutdown();
        }
    }

    /**
     * Opcode 11. Uses a disk-first cache for one channel's program list. The per-channel JSON is
     * read from the cache directory if present, otherwise it is downloaded and written there. It
     * is then parsed, stored in the in-memory LruCache and posted to the callback on the
     * resolver's handler.
     */
    private final void loadProgramJson() {
        ChannelKeyResolver resolver = (ChannelKeyResolver) this.first;
        String channelId = (String) this.second;
        StoreCallback storeCallback = (StoreCallback) this.third;
        Handler h = (Handler) resolver.handler;
        try {
            // The file name comes from fileKey(channelId), not the raw id, so the path is the same
            // one the download branch writes to.
            File f = new File(resolver.cacheDirectory(), "prog/" + ChannelKeyResolver.fileKey(channelId) + ".json");
            String raw;
            if (f.isFile()) {
                raw = ChannelKeyResolver.readFile(f);
            } else {
                raw = ChannelKeyResolver.download(resolver.baseUrl + "/prog/" + ChannelKeyResolver.fileKey(channelId) + ".json");
                // Writes the download to disk before parsing, so even a response that later fails
                // to parse is reused from disk on the next call.
                ChannelKeyResolver.writeFile(f, raw);
            }
            ArrayList list = ChannelKeyResolver.parsePrograms(raw);
            ((LruCache) resolver.cache).put(channelId, list);
            h.post(new DispatchTask(19, storeCallback, list));
        } catch (Exception e) {
            // Read, download, write and parse failures all end here and reach the callback as an
            // error on the same handler as a success.
            h.post(new DispatchRunnable2(storeCallback, e, 24));
        }
    }

    /**
     * Opcode 13. Rebuilds the source template's key bytes from the current playlist, records its
     * first entry and the given period id when the playlist is non-empty, and computes periodId
     * only if none is set yet. It then binds the player's track selector.
     */
    private final void updateSelection() {
        PlaybackSession session = (PlaybackSession) this.first;
        PlaylistHolder playlistHolder = (PlaylistHolder) this.second;
        MediaPeriodId mediaPeriodId = (MediaPeriodId) this.third;
        PlaybackController controller = session.controller;
        ClockSource queue = playlistHolder.getPlaylist();
        KeyTemplateFactory source = controller.sourceTemplate;
        MediaPlayerControl player = controller.player;
        // getClass() on player and source throws NullPointerException early if either is null,
        // before any field is changed.
        player.getClass();
        source.getClass();
        source.keyBytes = ByteStrings.wrap(queue);
        // With an empty playlist, firstPeriodId and lastPeriodId keep their previous values while
        // keyBytes is still replaced.
        if (!queue.isEmpty()) {
            source.firstPeriodId = (MediaPeriodId) queue.get(0);
            mediaPeriodId.getClass();
            source.lastPeriodId = mediaPeriodId;
        }
        // periodId is derived once and then kept. Later calls leave an existing value alone even
        // if the playlist changed.
        if (((MediaPeriodId) source.periodId) == null) {
            source.periodId = KeyTemplateFactory.createPeriodId(player, (ByteStrings) source.keyBytes, (MediaPeriodId) source.firstPeriodId, (Period) source.period);
        }
        source.bindTrackSelector(player.getTrackSelector());
    }

    /**
     * Opcode 14. Unpacks the pair as (Integer, MediaPeriodId) and reports a finished load to the
     * loader's listener along with the error sink.
     */
    private final void notifySuccess() {
        ChannelRefresher refresher = (ChannelRefresher) this.first;
        Pair pair = (Pair) this.second;
        ErrorSink errorSink = (ErrorSink) this.third;
        refresher.loader.listener.onLoaded((Integer) pair.first, (MediaPeriodId) pair.second, errorSink);
    }

    /**
     * Opcode 15. Same pair layout as notifySuccess, but reports the exception through
     * onLoadFailed.
     */
    private final void notifyFailure() {
        ChannelRefresher refresher = (ChannelRefresher) this.first;
        Pair pair = (Pair) this.second;
        Exception exc = (Exception) this.third;
        refresher.loader.listener.onLoadFailed((Integer) pair.first, (MediaPeriodId) pair.second, exc);
    }

    private final void callWithActivityName() {
        ((ManagementController) this.first).showMessage((Activity) this.second, (String) this.third);
    }

    private final void callWithActivityCallback() {
        ((ManagementController) this.first).showRecordingAlert((Activity) this.second, (PendingLaunch) this.third);
    }

    /**
     * Opcode 18. Creates a surface sync group around the view's root surface control and stores it
     * on the transformer. It runs onSynced only after the root control is in the group, then
     * applies a new transaction on the next draw.
     */
    private final void syncSurfaceGroup() {
        EntryTransformer transformer = (EntryTransformer) this.first;
        SurfaceView surfaceView = (SurfaceView) this.second;
        MainThreadDispatcher onSynced = (MainThreadDispatcher) this.third;
        transformer.getClass();
        AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
        // A view that is not attached has no root surface control. In that case nothing is synced
        // and onSynced is never run.
        if (rootSurfaceControl == null) {
            return;
        }
        SurfaceSyncGroup newSyncGroup = SyncGroups.createGroup();
        transformer.syncGroup = newSyncGroup;
        // checkState fails if add() returns false, so onSynced never runs against a group that
        // does not hold the root control.
        Checks.checkState(newSyncGroup.add(rootSurfaceControl, new SyncOptions(1)));
        onSynced.run();
        MetricsBuilders2.applyTransactionOnDraw(rootSurfaceControl, AudioAttributesV29.newTransaction());
    }

    /**
     * Opcode 19. Draws a checkbox-like state on the view. A null content type reflects the
     * hide-hidden-categories flag; otherwise it reflects that type's entry in typeEnabled.
     */
    private final void applyChannelBackground() {
        SearchScreen page = (SearchScreen) this.first;
        XtreamContentType contentType = (XtreamContentType) this.second;
        TextView view = (TextView) this.third;
        // Boolean.TRUE.equals treats a missing or null map entry as off, so a type never put in
        // typeEnabled shows as unchecked.
        boolean value = contentType == null ? page.hideHiddenCategories : Boolean.TRUE.equals(page.typeEnabled.get(contentType));
        WorkspaceActivity workspaceActivity = page.activity;
        // An on state gets the filled rounded drawable, and an off state gets the bordered
        // drawable in the success color.
        view.setBackground(value ? UiStyles.createRoundedDrawable(workspaceActivity, -5519361, 2.0f) : UiStyles.createBorderedDrawable(workspaceActivity, 0, 2.0f, 2.0f, UiStyles.colorSuccess));
        view.setText(value ? UiStyles.iconGlyph("check") : "");
    }

    /**
     * Opcode 20. Fetches and parses the sports events guide from baseUrl + "/sports-events.json"
     * and posts either the parsed guide or the exception to the callback on the API's main
     * handler.
     */
    private final void fetchSportsEvents() {
        StreamApi api = (StreamApi) this.first;
        String baseUrl = (String) this.second;
        GuideCallback guideCallback = (GuideCallback) this.third;
        Handler h = api.mainHandler;
        try {
            h.post(new DispatchRunnable(29, guideCallback, StreamApi.parseGuide(SettingsRepository.fetchString(baseUrl.concat("/sports-events.json")))));
        } catch (Exception e) {
            h.post(new MainThreadDispatcher(guideCallback, e, 12));
        }
    }

    /**
     * Opcode 21. Closes the top overlay before starting playback of item within items, so the
     * player is not left beneath that overlay.
     */
    private final void refreshWorkspace() {
        BasePage page = (SportsPage) this.first;
        ContentItem item = (ContentItem) this.second;
        ArrayList items = (ArrayList) this.third;
        WorkspaceActivity activity = page.activity;
        activity.popOverlay();
        activity.playItem(item, items);
    }

    /**
     * Opcode 22. Downloads theme art, decodes it, writes the bytes to the disk cache and the
     * bitmap to the memory cache, and then notifies the bundle on the main handler. The URL is
     * removed from the in-flight set however the attempt ends.
     */
    private final void fetchThemeArt() {
        String url = (String) this.first;
        Context context = (Context) this.second;
        String bundle = (String) this.third;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are 6 s to connect and 15 s per read. A server that stalls fails into the
            // catch block instead of blocking this thread.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            InputStream istream = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[32768];
            while (true) {
                int n = istream.read(buf);
                // Treating a zero-byte read as the end also stops on 0, which is never returned
                // when the buffer has room.
                if (n <= 0) {
                    break;
                }
                out.write(buf, 0, n);
                // The size is checked after each write, so up to one extra 32 KiB chunk past
                // 8388608 bytes can be buffered before the throw. For example, 8388000 + 32768
                // bytes gives 8420768, and the exception fires then.
                if (out.size() > 8388608) {
                    throw new IOException("theme art too large");
                }
            }
            istream.close();
            byte[] bytes = out.toByteArray();
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Bytes that BitmapFactory cannot decode are dropped silently: nothing is cached and
            // no notification is posted.
            if (bmp != null) {
                File cached = ThemeRepository.getCacheFile(context, url);
                if (cached != null) {
                    // A failed disk write is ignored, so the bitmap still goes into the memory
                    // cache and the bundle is still notified.
                    try {
                        FileOutputStream writer = new FileOutputStream(cached);
                        writer.write(bytes);
                        writer.close();
                    } catch (Exception exc) {
                    }
                }
                ThemeRepository.putCachedBitmap(url, bmp);
                Log.i("ZTV-THEME", "served art landed bundle=" + bundle + " url=" + url);
                ThemeRepository.mainHandler.post(new EventTask(bundle, 2));
            }
        } catch (Exception exc2) {
            Log.w("ZTV-THEME", "served art fetch failed url=" + url, exc2);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Removing the URL in finally lets a later request start a new fetch after success,
            // failure or oversize data alike.
            HashSet hashSet = ThemeRepository.inFlightLoads;
            synchronized (hashSet) {
                ThemeRepository.inFlightLoads.remove(url);
            }
        }
    }

    /**
     * Opcode 23. Chooses and shows the first page after the account is loaded. With complete
     * credentials it rebuilds the account, refreshes the header, rail and session, then opens a
     * section taken from the launch intent, the home-mode setting or the saved last section.
     * Without them it shows only a fresh dashboard. A clock tick is scheduled at the end.
     */
    private final void restoreStartupSection() {
        WorkspaceActivity activity = (WorkspaceActivity) this.first;
        ActivityCallback runnable = (ActivityCallback) this.second;
        Account credentials = (Account) this.third;
        // The callback is stored before the finishing check, so it is kept even when the activity
        // is closing and the rest is skipped.
        activity.activityCallback = runnable;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PageType type = PageType.DASHBOARD;
        if (credentials.isComplete()) {
            String host = activity.sourceStore.getOwnerHost();
            // Keeps the username and password from credentials but takes the host from the source
            // store's owner.
            activity.account = new Account(host, (String) credentials.username, (String) credentials.password);
            activity.contentFilter.setAccount(activity.account);
            activity.refreshSourceHeader();
            activity.rebuildRail();
            AtomicHelper.bindSession(activity, ChannelKeyResolver.resolveKey(activity.sourceStore.getOwnerHost()), activity.account);
            String launchSection = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("ztv.section");
            if (launchSection != null) {
                // Removes the extra once read, so the launch section is not applied again from the
                // same intent.
                activity.getIntent().removeExtra("ztv.section");
            }
            boolean sectionShown = false;
            if (launchSection != null) {
                try {
                    // valueOf throws IllegalArgumentException for a name that is not a PageType,
                    // which the catch below turns into the normal start-section path.
                    PageType launchType = PageType.valueOf(launchSection);
                    activity.showSection(launchType);
                    XtreamContentType[] types = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.LIVE, XtreamContentType.SERIES};
                    ContentFilter contentFilter = activity.contentFilter;
                    // After a section is shown, a reload task for movie, live and series content
                    // is posted to run 1200 ms later.
                    contentFilter.handler.postDelayed(new DispatchTask(10, contentFilter, types), 1200L);
                    if (launchType == type) {
                        activity.focusDashboard();
                    }
                    sectionShown = true;
                } catch (IllegalArgumentException e) {
                    // Unknown section name: fall back to the configured start section
                }
            }
            if (!sectionShown) {
                PageType initialPageType;
                // "always_home" forces the dashboard and "always_restore" forces the saved
                // section. Any other mode defers to the startup_home preference, which defaults to
                // true and therefore to the dashboard.
                String mode = DeckConfig.current.homeMode;
                if ("always_home".equals(mode)) {
                    initialPageType = type;
                } else if ("always_restore".equals(mode)) {
                    try {
                        // A saved name that is no longer a PageType falls back to the dashboard
                        // instead of failing the whole startup.
                        initialPageType = PageType.valueOf(activity.prefs().getString("last_section", "DASHBOARD"));
                    } catch (IllegalArgumentException e2) {
                        initialPageType = type;
                    }
                } else if (activity.settings.prefs.getBoolean("startup_home", true)) {
                    initialPageType = type;
                } else {
                    try {
                        initialPageType = PageType.valueOf(activity.prefs().getString("last_section", "DASHBOARD"));
                    } catch (IllegalArgumentException e3) {
                        initialPageType = type;
                    }
                }
                activity.showSection(initialPageType);
                XtreamContentType[] types = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.LIVE, XtreamContentType.SERIES};
                ContentFilter contentFilter2 = activity.contentFilter;
                contentFilter2.handler.postDelayed(new DispatchTask(10, contentFilter2, types), 1200L);
                if (initialPageType == type) {
                    activity.focusDashboard();
                }
            }
        } else {
            // Incomplete credentials skip the account, session and section logic and only reset
            // the page stack to a new dashboard.
            activity.replacePageStack(new DashboardPage(activity));
            activity.focusDashboard();
        }
        // Runs on every path except an early return for a finishing or destroyed activity.
        activity.handler.postDelayed(new ClockTickTask(activity, 3), 100L);
    }

    /**
     * Opcode 24. Moves the focus highlight to surround the target view, or hides it when there is
     * no visible target.
     */
    private final void positionHighlight() {
        WorkspaceActivity activity = (WorkspaceActivity) this.first;
        View target = (View) this.second;
        HighlightView highlight = (HighlightView) this.third;
        int i = WorkspaceActivity.highlightState;
        // isShown() is false when the view or any ancestor is not visible, so a target inside a
        // hidden container also hides the highlight.
        if (target == null || !target.isShown()) {
            highlight.visible = false;
            highlight.invalidate();
            return;
        }
        int[] origin = new int[2];
        int[] targetLoc = new int[2];
        highlight.getLocationOnScreen(origin);
        target.getLocationOnScreen(targetLoc);
        float pad = UiStyles.dpToPxFloat(activity, 6.0f);
        // Bounds are the target's screen rectangle translated into the highlight view's
        // coordinates and grown by pad on every side. With the highlight at (0,100), the target at
        // (50,150) sized 200x80 and pad 6, the rectangle is (44,44)-(256,136).
        highlight.bounds.set(new RectF(((float) (targetLoc[0] - origin[0])) - pad, ((float) (targetLoc[1] - origin[1])) - pad, ((float) (target.getWidth() + (targetLoc[0] - origin[0]))) + pad, ((float) (target.getHeight() + (targetLoc[1] - origin[1]))) + pad));
        highlight.visible = true;
        highlight.invalidate();
    }

    /**
     * Opcode 25. Moves focus into an overlay that is still open, preferring its first focusable
     * child and otherwise the overlay itself.
     */
    private final void focusView() {
        View focusTarget;
        WorkspaceActivity activity = (WorkspaceActivity) this.first;
        View overlayView = (OverlayView) this.second;
        ViewGroup container = (ViewGroup) this.third;
        // Does nothing when the overlay is no longer in activity.overlays, so focus is not moved
        // into an overlay that has already been closed.
        if (!activity.overlays.contains(overlayView)) {
            return;
        }
        View firstFocusable = WorkspaceActivity.findFirstFocusable(container);
        if (firstFocusable != null) {
            focusTarget = firstFocusable;
        } else {
            focusTarget = overlayView;
        }
        focusTarget.requestFocus();
    }

    /**
     * Opcode 26. Detaches an overlay, hides the container once it is empty, and returns focus to
     * the view that had it before.
     */
    private final void removeOverlayView() {
        WorkspaceActivity activity = (WorkspaceActivity) this.first;
        OverlayView overlay = (OverlayView) this.second;
        View resumeView = (View) this.third;
        activity.overlayContainer.removeView(overlay);
        if (activity.overlayContainer.getChildCount() == 0) {
            // 8 is View.GONE, so an empty container takes no layout space and cannot take focus.
            activity.overlayContainer.setVisibility(8);
        }
        // Focus is restored only if the saved view is still in a window. A view removed meanwhile
        // is skipped.
        if (resumeView != null && resumeView.isAttachedToWindow()) {
            resumeView.requestFocus();
        }
    }

    /**
     * Opcode 27. Tries the account against the playback servers and delivers the resulting
     * AccountStatus, or any exception, through the repository's post methods.
     */
    private final void executeAndDeliver() {
        SettingsRepository repository = (SettingsRepository) this.first;
        ConversionInfo info = (ConversionInfo) this.second;
        Account account = (Account) this.third;
        repository.getClass();
        try {
            repository.postResult(info, (AccountStatus) repository.tryPlaybackServers(account, new StringParser(12)));
        } catch (Exception e) {
            repository.postError(info, e);
        }
    }

    @Override
    public void run() {
        // i serves as the crash-file index in case 4 and as the constant 0 passed to
        // VoiceLanguageListener in case 5.
        int i = 0;
        // Only the default account-check case changes enabled, and only to false.
        boolean enabled = true;
        switch (this.opcode) {
            case 0: {
                AudioTrack track = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ThreadBoundTask task = (ThreadBoundTask) this.third;
                try {
                    // flush and release run first. The finally block runs even if either throws,
                    // so the task is still posted back and the reference count still drops.
                    track.flush();
                    track.release();
                } finally {
                    // Posts the task only if the handler's looper thread is still alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchRunnable2(4, task));
                    }
                    synchronized (SharedExecutor.lock) {
                        // Reference-counted shutdown. Each finished release lowers refCount, and
                        // the shared executor is shut down and cleared only when the count reaches
                        // 0, all under SharedExecutor.lock.
                        int remaining = SharedExecutor.refCount - 1;
                        SharedExecutor.refCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = SharedExecutor.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            SharedExecutor.executor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                // Fetches a JSON object with 4 s connect and 6 s read timeouts and posts either
                // the parsed object or the exception to the click callback on the API's main
                // handler.
                StreamApi api = (StreamApi) this.first;
                String url = (String) this.second;
                ClickCallback clickCallback = (ClickCallback) this.third;
                Handler handler = api.mainHandler;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(4000);
                    conn.setReadTimeout(6000);
                    conn.setRequestProperty("Accept", "application/json");
                    int code = conn.getResponseCode();
                    // Only 2xx responses are read. Any other status becomes an IOException naming
                    // the code, which the catch below posts as an error.
                    if (code >= 200 && code < 300) {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                        while (true) {
                            try {
                                String line = br.readLine();
                                if (line == null) {
                                    break;
                                }
                                // readLine strips line terminators, so lines are joined with no
                                // separator. JSON parses the same, but a string value spanning
                                // lines would lose its newlines.
                                sb.append(line);
                            } catch (Throwable t) {
                                try {
                                    br.close();
                                } catch (Throwable closeError) {
                                    t.addSuppressed(closeError);
                                }
                                // Closes the reader before rethrowing. If close also fails, that
                                // error is attached as suppressed instead of replacing the read
                                // error.
                                throw t;
                            }
                        }
                        br.close();
                        handler.post(new DispatchTask(8, clickCallback, new JSONObject(sb.toString())));
                        return;
                    }
                    throw new IOException("facts HTTP " + code);
                } catch (Exception e) {
                    handler.post(new DispatchRunnable2(clickCallback, e, 5));
                    return;
                } finally {
                    // The connection is disconnected even after the early returns in the try and
                    // catch blocks.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            case 2: {
                // Probes a stream URL by following redirects and reading up to 16384 bytes. The
                // outcome, or an unsupported result, is cached under the original URL and posted
                // to the callback.
                StreamProber prober = (StreamProber) this.first;
                String url = (String) this.second;
                IntCallback callback = (IntCallback) this.third;
                ProbeResult result = null;
                String current = url;
                int hops = 0;
                // Follow up to four redirects, then sniff the first 16 KiB of the stream
                while (true) {
                    // hops is checked before each request, so at most five requests are made. If
                    // the fifth response is still a redirect, hops reaches 4 and the probe gives
                    // up.
                    if (hops >= 4) {
                        result = StreamProber.unsupported();
                        break;
                    }
                    HttpURLConnection response;
                    try {
                        response = StreamProber.openConnection2(current, 16383L);
                    } catch (Exception e) {
                        result = StreamProber.unsupported();
                        break;
                    }
                    try {
                        int code = response.getResponseCode();
                        if (code >= 300 && code < 400) {
                            String loc = response.getHeaderField("Location");
                            response.disconnect();
                            // A 3xx with no usable Location header cannot be followed and counts
                            // as unsupported.
                            if (loc == null || loc.isEmpty()) {
                                result = StreamProber.unsupported();
                            } else {
                                // Resolves Location against the current URL, so a relative value
                                // such as "/live/x.ts" becomes an absolute URL on the same host.
                                current = new URL(new URL(current), loc).toString();
                                response.disconnect();
                                hops++;
                                continue;
                            }
                        } else if (code < 200 || code >= 300) {
                            result = StreamProber.unsupported();
                        } else {
                            long total;
                            String cr = response.getHeaderField("Content-Range");
                            // 47 is '/'. For "bytes 0-16383/123456" the total is 123456. A
                            // non-numeric total such as "*" fails to parse and falls back to
                            // Content-Length.
                            int slash = cr != null ? cr.lastIndexOf(47) : -1;
                            if (slash >= 0) {
                                try {
                                    total = Long.parseLong(cr.substring(slash + 1).trim());
                                } catch (NumberFormatException e2) {
                                    total = response.getContentLengthLong();
                                }
                            } else {
                                total = response.getContentLengthLong();
                            }
                            String ctype = response.getContentType();
                            InputStream in = response.getInputStream();
                            byte[] buf = new byte[16384];
                            int read = 0;
                            // A single read may return fewer bytes than asked. The loop keeps
                            // reading until 16384 bytes are buffered or the stream ends.
                            while (read < 16384) {
                                int n = in.read(buf, read, 16384 - read);
                                if (n < 0) {
                                    break;
                                }
                                read += n;
                            }
                            // Copies only the bytes actually read, so a short stream is probed
                            // without trailing zeros.
                            byte[] trimmed = new byte[read];
                            System.arraycopy(buf, 0, trimmed, 0, read);
                            in.close();
                            result = StreamProber.probe(trimmed, total, ctype);
                        }
                    } catch (Exception e3) {
                        result = StreamProber.unsupported();
                        response.disconnect();
                        break;
                    } catch (Throwable t) {
                        response.disconnect();
                        throw t;
                    }
                    response.disconnect();
                    break;
                }
                // The cache key is the URL originally asked for, not the final redirected URL, so
                // a later lookup with the same input finds it.
                StreamProber.probeCache.put(url, result);
                prober.handler.post(new DispatchTask(callback, url, result, 9));
                return;
            }
            case 3: {
                ItemListAdapter adapter = (ItemListAdapter) this.first;
                ItemViewHolder viewHolder = (ItemViewHolder) this.second;
                View view = (View) this.third;
                // A negative adapter position means the holder is no longer bound to an item.
                // Focus is reported only for a bound holder whose view still has focus.
                int position = viewHolder.getAdapterPosition();
                if (view.hasFocus() && position >= 0) {
                    ListEntry entry = (ListEntry) adapter.items.get(position);
                    adapter.onFocus.onFocused(position);
                    return;
                }
                return;
            }
            case 4: {
                // Uploads saved crash reports one by one to baseUrl + "/crash.php". Each file is
                // deleted only when the server answers ok:true, and a failed file stays on disk
                // for a later run.
                Context context = (Context) this.first;
                String baseUrl = (String) this.second;
                Account account = (Account) this.third;
                File dir = new File(context.getFilesDir(), "crashes");
                File[] logs = dir.listFiles(new CrashFileFilter());
                // listFiles returns null when the directory is missing or unreadable. That case is
                // turned into an empty array, so the loop does nothing.
                if (logs == null) {
                    logs = new File[0];
                } else {
                    // Sorting by path makes the upload order follow file names instead of
                    // file-system order.
                    Arrays.sort(logs);
                }
                int length = logs.length;
                while (i < length) {
                    File log = logs[i];
                    try {
                        StringBuilder sb2 = new StringBuilder();
                        BufferedReader br2 = new BufferedReader(new FileReader(log));
                        while (true) {
                            try {
                                char[] buf3 = new char[4096];
                                int n = br2.read(buf3);
                                if (n == -1) {
                                    break;
                                }
                                sb2.append(buf3, 0, n);
                            } catch (Throwable t) {
                                try {
                                    br2.close();
                                } catch (Throwable closeError) {
                                    t.addSuppressed(closeError);
                                }
                                throw t;
                            }
                        }
                        br2.close();
                        JSONObject report = new JSONObject(sb2.toString());
                        // String fields are form-encoded. version_code and client_ts are numbers
                        // and are appended directly; optInt and optLong yield 0 when a report
                        // lacks them.
                        String body = "username=" + AtomicHelper.encodeParam((String) account.username) + "&password=" + AtomicHelper.encodeParam((String) account.password) + "&stack=" + AtomicHelper.encodeParam(report.optString("stack")) + "&exception_class=" + AtomicHelper.encodeParam(report.optString("exception_class")) + "&exception_message=" + AtomicHelper.encodeParam(report.optString("exception_message")) + "&app_version=" + AtomicHelper.encodeParam(report.optString("app_version")) + "&version_code=" + report.optInt("version_code") + "&device=" + AtomicHelper.encodeParam(report.optString("device")) + "&device_id=" + AtomicHelper.encodeParam(report.optString("device_id")) + "&diagnostics=" + AtomicHelper.encodeParam(report.optString("diagnostics")) + "&hash=" + AtomicHelper.encodeParam(report.optString("hash")) + "&client_ts=" + report.optLong("client_ts");
                        // A response without "ok", or with ok:false, leaves the file in place for
                        // a retry.
                        if (new JSONObject(AtomicHelper.postFormData(baseUrl + "/crash.php", body)).optBoolean("ok", false)) {
                            log.delete();
                            AppLogger2.log("crash", "uploaded " + log.getName());
                        }
                    } catch (Exception e4) {
                        AppLogger2.log("crash", "upload deferred: " + e4.getMessage());
                    }
                    i++;
                }
                return;
            }
            case 5: {
                // Encodes the event through the backend registered under the envelope's name and
                // queues the encoded record, together with the envelope, on the fallback cache.
                ClientComponents components = (ClientComponents) this.first;
                EventEnvelope envelope = (EventEnvelope) this.second;
                String backendName = envelope.backendName;
                EventRecord record = (EventRecord) this.third;
                components.getClass();
                Logger logger = ClientComponents.logger;
                try {
                    TransportBackend backend = components.config.lookup(backendName);
                    // An unregistered backend name only logs a warning, and the event is dropped.
                    if (backend == null) {
                        String errorMessage = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(errorMessage);
                        new IllegalArgumentException(errorMessage);
                        return;
                    }
                    EventRecord encoded = ((EventEncoder) backend).encode(record);
                    components.fallbackCache.enqueue(new VoiceLanguageListener(components, envelope, encoded, i));
                    return;
                } catch (Exception e5) {
                    logger.warning("Error scheduling event " + e5.getMessage());
                    return;
                }
            }
            case 6: {
                ContentDetailPage page = (ContentDetailPage) this.first;
                ContentItem selected = (ContentItem) this.second;
                VideoTrack mediaItem = (VideoTrack) this.third;
                ContentItem item = page.item;
                // A non-series item plays itself with no episode list. A series plays the selected
                // episode within all its episodes. A series with no selection does nothing.
                if (item.type != XtreamContentType.SERIES) {
                    page.resolveAndPlay(item, null, mediaItem, 1080);
                } else if (selected != null) {
                    page.resolveAndPlay(selected, page.allEpisodes(), mediaItem, 1080);
                }
                return;
            }
            case 7: {
                RequestKey key = (RequestKey) this.first;
                ResultListener listener = (ResultListener) this.second;
                Exception exc = (Exception) this.third;
                // The RequestKey supplies the owner and request id that are passed back with the
                // failure.
                listener.onFailure(key.owner, key.requestId, exc);
                return;
            }
            case 8: {
                RequestKey key = (RequestKey) this.first;
                ResultListener listener2 = (ResultListener) this.second;
                ErrorSink errorSink = (ErrorSink) this.third;
                listener2.onSuccess(key.owner, key.requestId, errorSink);
                return;
            }
            case 9:
                initEmojiCompat();
                return;
            case 10: {
                // Brings the guide index up to date for baseUrl: it resets state when the base URL
                // changes, checks meta.json for a new version, reloads the channel list into
                // epgNames when needed, and then posts completion or the error.
                ChannelKeyResolver resolver = (ChannelKeyResolver) this.first;
                String baseUrl;
                baseUrl = (String) this.second;
                LoadCallback loadCallback = (LoadCallback) this.third;
                Handler h = (Handler) resolver.handler;
                LruCache cache = (LruCache) resolver.cache;
                HashMap epgNames = (HashMap) resolver.epgNames;
                try {
                    SharedPreferences prefs = ((Context) resolver.context).getSharedPreferences("ztv_guide", 0);
                    // On a base URL change, the saved version is reused only if the same base was
                    // saved before; otherwise the version becomes "" so any non-empty server
                    // version counts as new.
                    if (!baseUrl.equals(resolver.baseUrl)) {
                        resolver.baseUrl = baseUrl;
                        resolver.version = baseUrl.equals(prefs.getString("base", "")) ? prefs.getString("version", "") : "";
                        resolver.loaded = false;
                        cache.evictAll();
                        epgNames.clear();
                    }
                    String meta = ChannelKeyResolver.download(resolver.baseUrl + "/meta.json");
                    String version = new JSONObject(meta).optString("version", "");
                    // An empty server version leaves everything as it is. A different version
                    // evicts cached program lists, forces a channel reload and saves the base and
                    // version to preferences.
                    if (!version.isEmpty() && !version.equals((String) resolver.version)) {
                        resolver.version = version;
                        resolver.loaded = false;
                        cache.evictAll();
                        prefs.edit().putString("base", resolver.baseUrl).putString("version", (String) resolver.version).apply();
                    }
                    // loaded stays true across calls, so channels.json is parsed only after a base
                    // change or a version change.
                    if (!resolver.loaded) {
                        File dir = resolver.cacheDirectory();
                        File channelJsonFile = new File(dir, "channels.json");
                        String channelsJson;
                        if (channelJsonFile.isFile()) {
                            channelsJson = ChannelKeyResolver.readFile(channelJsonFile);
                        } else {
                            channelsJson = ChannelKeyResolver.download(resolver.baseUrl + "/channels.json");
                            ChannelKeyResolver.writeFile(channelJsonFile, channelsJson);
                        }
                        JSONArray channels = new JSONArray(channelsJson);
                        epgNames.clear();
                        // Maps epg_id to display name. A duplicate epg_id keeps the last channel's
                        // name, and channels missing either field map from or to "".
                        for (int j = 0; j < channels.length(); j++) {
                            JSONObject channel = channels.getJSONObject(j);
                            epgNames.put(channel.optString("epg_id"), channel.optString("name"));
                        }
                        resolver.loaded = true;
                    }
                    h.post(new ChannelLoadResult(loadCallback));
                    return;
                } catch (Exception e6) {
                    h.post(new ChannelLoadResult(loadCallback, e6));
                    return;
                }
            }
            case 11:
                loadProgramJson();
                return;
            case 12: {
                // Marks a path row: a path not in excludedPaths shows the filled drawable with a
                // check, and an excluded path shows the bordered drawable with no text.
                ChoiceRowState content = (ChoiceRowState) this.first;
                String path = (String) this.second;
                TextView rightManagedIcon = (TextView) this.third;
                boolean excluded = ((HashSet) content.excludedPaths).contains(path);
                WorkspaceActivity activity = (WorkspaceActivity) content.activity;
                rightManagedIcon.setBackground(excluded ? UiStyles.createBorderedDrawable(activity, 0, 2.0f, 2.0f, UiStyles.colorSuccess) : UiStyles.createRoundedDrawable(activity, -5519361, 2.0f));
                rightManagedIcon.setText(!excluded ? UiStyles.iconGlyph("check") : "");
                return;
            }
            case 13:
                updateSelection();
                return;
            case 14:
                notifySuccess();
                return;
            case 15:
                notifyFailure();
                return;
            case 16:
                callWithActivityName();
                return;
            case 17:
                callWithActivityCallback();
                return;
            case 18:
                syncSurfaceGroup();
                return;
            case 19:
                applyChannelBackground();
                return;
            case 20:
                fetchSportsEvents();
                return;
            case 21:
                refreshWorkspace();
                return;
            case 22:
                fetchThemeArt();
                return;
            case 23:
                restoreStartupSection();
                return;
            case 24:
                positionHighlight();
                return;
            case 25:
                focusView();
                return;
            case 26:
                removeOverlayView();
                return;
            case 27:
                executeAndDeliver();
                return;
            default: {
                // Checks whether the account is usable by calling player_api.php with its
                // credentials and reads user_info. The boolean result, or any fetch or parse
                // error, is delivered to the receiver through the repository.
                SettingsRepository repository = (SettingsRepository) this.first;
                Account account2 = (Account) this.second;
                ResultCallback3 receiver = (ResultCallback3) this.third;
                repository.getClass();
                try {
                    JSONObject userInfo = new JSONObject(SettingsRepository.fetchString(ServerUrls.normalize((String) account2.host) + "/player_api.php?username=" + StreamApi.urlEncodeComponent((String) account2.username) + "&password=" + StreamApi.urlEncodeComponent((String) account2.password))).optJSONObject("user_info");
                    if (userInfo != null) {
                        int auth = userInfo.optInt("auth", 0);
                        String status = userInfo.optString("status", "");
                        // The account counts as enabled only when auth is exactly 1 and the status
                        // is neither "Disabled" nor "Banned" in any letter case. A missing
                        // user_info object also counts as disabled.
                        if (auth != 1 || "Disabled".equalsIgnoreCase(status) || "Banned".equalsIgnoreCase(status)) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    repository.postResult(receiver, enabled);
                    return;
                } catch (Exception e7) {
                    repository.postError(receiver, e7);
                    return;
                }
            }
        }
    }

    /**
     * General constructor. The opcode chooses the branch in run(), and first, second and third
     * must have the types that branch casts them to.
     */
    public TaskDispatcher(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
